package com.callefen.navigation.host

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.callefen.navigation.NavRoute
import com.callefen.navigation.SnackbarMessage

/**
 * The host's error snackbar shows the title and code held in the two states, and the message given
 * to showSnackbar: the message of the SnackbarMessage, or else the text of its kind of error.
 */
internal suspend fun snackbarHandler(
    data: SnackbarMessage,
    context: Context,
    snackbarHostState: SnackbarHostState,
    snackbarErrorMessage: MutableState<String>,
    snackbarErrorCode: MutableState<String>,
) {
    snackbarErrorMessage.value = context.getString(data.title)
    snackbarErrorCode.value = data.detail.correlation
    snackbarHostState.showSnackbar(data.message.ifEmpty { context.getString(data.detail.kindOfError) })
}

/**
 * The bottom bar shows only while the current destination is one of the tab routes.
 */
@Composable
internal fun navBottomBar(currentScreen: ContainerType, bottomBar: @Composable () -> Unit) {
    when (currentScreen) {
        ContainerType.InTab -> bottomBar()
        ContainerType.FullScreen -> Unit
    }
}

@Composable
internal fun navContent(
    navController: NavHostController,
    start: NavRoute,
    navProviders: Array<out NavigationCommandProvider>,
    paddingValues: PaddingValues,
) {
    NavHost(navController, startDestination = start.route, modifier = Modifier.padding(paddingValues)) {
        val builder = NavigationCommandProvider.Builder(navController, this)
        navProviders.forEach { builder.add(it) }
    }
}

internal fun destinationListener(
    screenContainer: MutableState<ContainerType>,
    tabRoutes: Set<NavRoute>,
) = NavController.OnDestinationChangedListener { _, destination, _ ->
    screenContainer.value =
        if (tabRoutes.any { it.route == destination.route }) ContainerType.InTab else ContainerType.FullScreen
}
