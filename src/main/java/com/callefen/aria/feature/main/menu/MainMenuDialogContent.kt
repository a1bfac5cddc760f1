/*
 * Renders a bottom-anchored menu dialog from the view model's items. MainMenuDialogContent
 * collects the loading flag, asks the model for the item list built from the context and that
 * flag, and passes both to MainMenuComposable. That composable lays out each item in a LazyColumn,
 * drawing a spinner for the loading-indicator entry and a clickable image with an optional title
 * for the rest. A click is routed to onExit, to the model's onNavigationClick, or to
 * onNavigationClick followed by onExit half a second later.
 */
package com.callefen.aria.feature.main.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.R
import com.callefen.common.ui.datadog.An
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The default onExit lambda captures the model parameter, so a caller that passes only a model
 * still gets that model's onExit.
 */
@Composable
fun MainMenuDialogContent(
    model: MainMenuDialogViewModel = hiltViewModel(),
    onExit: () -> Unit = { model.onExit() },
) {
    // Until the flow emits, the initial value false is used, so the first frame shows the spinner
    // slot invisible.
    val loading by model.loading.collectAsState(false)

    val context = LocalContext.current
    // Called directly in composition without remember, so the list is rebuilt on every
    // recomposition, including each change of loading.
    val menuItems = model.menuItems(context, loading)

    MainMenuComposable(menuItems, model, loading, onExit)
}

@Composable
private fun MainMenuComposable(
    list: List<MainMenuItem>,
    model: MainMenuDialogViewModel,
    loading: Boolean,
    onExit: () -> Unit
) {
    Column(
        Modifier.background(colorResource(id = R.color.menu_dialog_background)),
    ) {
        val state = rememberLazyListState()
        // With Arrangement.Bottom, a short list sits against the bottom edge instead of the top.
        LazyColumn(
            Modifier
                .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                .fillMaxWidth()
                .fillMaxHeight(),
            state,
            verticalArrangement = Arrangement.Bottom
        ) {
            items(list) { item: MainMenuItem ->
                if (item.isLoadingIndicator) {
                    LoadingIndicator(loading)
                } else {
                    MainMenuItemComposable(item, model::onNavigationClick, onExit)
                }
            }
        }
        val scope = rememberCoroutineScope()
        // Keep the list scrolled to its end after every composition
        SideEffect {
            scope.launch {
                // list.size is one past the last index, so the target is the end of the list.
                state.animateScrollToItem(list.size)
            }
        }
    }
}


@Composable
private fun LoadingIndicator(loading: Boolean) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp),
        Arrangement.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(46.dp)
                .alpha(if (loading) 1f else 0f)
                .padding(bottom = 10.dp),
            color = colorResource(id = R.color.white),
            strokeWidth = 3.dp
        )
    }
}

@Composable
private fun MainMenuItemComposable(item: MainMenuItem, onClick: (MainMenuItem) -> Unit, onExit: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        Arrangement.Center
    ) {
        val imageName = item.questionnaire?.style?.imageName
        // The drawable is looked up by name at runtime in the app package; a missing or unmatched
        // imageName shows an empty image.
        val imageId = imageName?.let {
            LocalContext.current.resources.getIdentifier(
                it,
                "drawable", LocalContext.current.packageName
            )
        } ?: 0
        // getIdentifier returns 0 for an unknown name, and painterResource needs a real id, so 0
        // switches to a transparent painter; the 56dp slot still takes clicks.
        val painter = if (imageId != 0) painterResource(imageId) else ColorPainter(Color.Transparent)

        // This scope belongs to the item's composition; if the item leaves composition during the
        // 500 ms delay, the coroutine is cancelled and onExit is not called.
        val scope = rememberCoroutineScope()
        Column(Modifier.fillMaxWidth()) {
            val title = item.questionnaire?.title
            val route = item.route.route
            // Without a questionnaire, the route string serves as the internal name handed to
            // An.click.
            val internalName = item.questionnaire?.internalName ?: route

            Image(
                painter = painter,
                contentDescription = "",

                modifier = Modifier
                    .testTag(route)
                    .size(56.dp)
                    .padding(bottom = 10.dp)
                    .clickable(onClick = An.click(route, internalName) {
                        // Loading-indicator items ignore clicks; dismissing items exit without
                        // navigating; clearAfterClick items navigate, then exit after 500 ms; all
                        // others only navigate.
                        if (!item.isLoadingIndicator)
                            if (item.dismissing) {
                                onExit()
                            } else {
                                if (item.clearAfterClick) {
                                    onClick(item)
                                    // Close the menu shortly after handling the click
                                    scope.launch {
                                        delay(500)
                                        onExit()
                                    }
                                } else onClick(item)
                            }
                    })
                    .align(Alignment.CenterHorizontally)
            )
            // Items without a questionnaire title show the image alone.
            if (title != null)
                Text(
                    title,
                    Modifier.align(Alignment.CenterHorizontally),
                    style = AppTheme.typography.textBold12White
                )
        }
    }
}
