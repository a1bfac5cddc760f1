/*
 * Builds the app's root navigation host from a nav controller backed by a bottom sheet navigator,
 * driven by a view model that issues navigation, web-link, exit, snackbar and confirm-dialog
 * events. NuvoNavHost starts the view model's listening inside a launched effect, renders a
 * confirm dialog whenever the view model's dialog state holds one, and lays out a Scaffold whose
 * bottom bar receives the current container type. screenContainer keeps that type up to date
 * through a destination listener that stays registered while the nav controller is in composition.
 * openWebView hands URLs to an external activity.
 */
package com.callefen.navigation.host

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.util.SnackbarError
import com.callefen.navigation.ConfirmDialog
import com.callefen.navigation.DialogState
import com.callefen.navigation.NavRoute
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.viewModelScope

@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
@Composable
fun NuvoNavHost(
    viewModel: NavViewModel = hiltViewModel(),
    start: NavRoute,
    bottomBar: @Composable () -> Unit,
    tabRoutes: Set<NavRoute> = setOf<NavRoute>(),
    onExit: () -> Unit,
    vararg navProviders: NavigationCommandProvider,
) {
    // With half-expansion skipped, sheet destinations move only between hidden and fully expanded.
    val sheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
    val context = LocalContext.current
    // Remembered so the same navigator, and the sheet state it wraps, survives recomposition,
    // since the nav controller is built around it.
    val bottomSheetNavigator = remember { BottomSheetNavigator(sheetState) }
    val navController = rememberNavController(bottomSheetNavigator)
    AnalyticsHelper.ModifyNavigation(navController)

    // The error message and code start empty and are written by snackbarHandler when snackbar data
    // arrives, then read by SnackbarError below.
    val snackbarErrorMessage = remember { mutableStateOf("") }
    val snackbarErrorCode = remember { mutableStateOf("") }

    val dialogState by viewModel.dialogState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // The constant key starts this effect once when the host enters composition, so recomposition
    // does not restart the listener.
    LaunchedEffect("nav") {
        // Web URLs are routed to the context so the view model never needs a Context itself.
        viewModel.listen(navController, { url -> context.openWebView(url) }, onExit)

        // This collection runs in the effect's scope, so it stops when the host leaves
        // composition.
        viewModel.routeNavigator.snackbarData.onEach { data ->
            snackbarHandler(
                data,
                context,
                snackbarHostState,
                snackbarErrorMessage,
                snackbarErrorCode
            )
        }.launchIn(this)
    }

    // Binding the state to a local value lets the smart cast to ShowDialog work, which the
    // delegated property alone does not allow.
    when (val state = dialogState) {
        DialogState.Closed -> {}
        is DialogState.ShowDialog -> {
            val dialogData = state.dialogData
            ConfirmDialog(
                stringResource(dialogData.title),
                stringResource(dialogData.bodyText),
                stringResource(dialogData.yesText),
                stringResource(dialogData.noText),
                dialogData.yesRed,
                onConfirm = {
                    val dialogState = dialogState as DialogState.ShowDialog
                    val yesNavRoute = dialogState.dialogData.yesNavRoute
                    if (yesNavRoute == null) {
                        // With no yes route, confirming closes the dialog and then pops back one
                        // screen.
                        viewModel.closeDialog()
                        viewModel.routeNavigator.navigateUp()
                    } else {
                        // With a yes route, the app navigates there first and closes the dialog
                        // afterwards.
                        viewModel.routeNavigator.navigateTo(yesNavRoute)
                        viewModel.closeDialog()
                    }
                },
                onDismiss = {
                    viewModel.closeDialog()
                }
            )
        }
    }

    // Reading the value here makes the host recompose whenever the destination listener changes
    // the container type.
    val currentScreen = screenContainer(navController, tabRoutes).value

    Box(Modifier, contentAlignment = Alignment.TopStart) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
        ) {
            Scaffold(
                bottomBar = { navBottomBar(currentScreen, bottomBar) }
            ) {
                navContent(navController, start, navProviders, it)
            }
        }

        SnackbarError(snackbarHostState, snackbarErrorMessage.value, snackbarErrorCode.value)
    }
}

/**
 * The BROWSABLE category limits matches to activities that accept links opened from a browser.
 */
private fun Context.openWebView(url: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.addCategory(Intent.CATEGORY_BROWSABLE)
    intent.data = Uri.parse(url)
    startActivity(intent)
}

@Composable
private fun screenContainer(
    navController: NavHostController,
    tabRoutes: Set<NavRoute>
): State<ContainerType> {
    // Starts as InTab until the first destination change reports the real container type.
    val screenContainer = remember { mutableStateOf<ContainerType>(ContainerType.InTab) }

    // Keyed on the controller, so a new controller gets its own listener, and onDispose removes
    // the old one so it stops writing this state.
    DisposableEffect(navController) {
        val listener = destinationListener(screenContainer, tabRoutes)
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
    return screenContainer
}
