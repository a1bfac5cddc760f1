/*
 * Renders a feed screen in Compose with a white, flat top bar, a back button and an optional
 * action slot, above a pull-to-refresh area whose content comes from LoadingSectionGroup. The
 * caller's HomeViewModel.UiState drives both the refresh spinner and that content. Each user
 * intent (first load, refresh, back, navigation) is passed on to the FeedDisplayActions callbacks.
 */
package com.callefen.home

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.callefen.translation.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FeedDisplayUi(
    state: HomeViewModel.UiState,
    @StringRes title: Int,
    @StringRes failureMessage: Int = R.string.could_not_load_home,
    actions: FeedDisplayActions,
    loading: @Composable () -> Unit = {},
    actionButton: @Composable () -> Unit = {},
) {
    // The constant key makes initialLoad run once when this composable enters composition, not on
    // each recomposition.
    LaunchedEffect("initial") {
        actions.initialLoad()
    }

    // Refreshing counts as true only when state equals UiState.Refreshing, and a completed pull
    // calls actions.refresh.
    val pullRefreshState = rememberPullRefreshState(
        state == HomeViewModel.UiState.Refreshing,
        actions::refresh,
    )

    Scaffold(
        topBar = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                TopAppBar(
                    title = { Text(stringResource(title)) },
                    navigationIcon = {
                        IconButton(onClick = actions::back) {
                            // A null content description gives accessibility services no label for
                            // this icon.
                            Icon(Icons.Filled.ArrowBack, null)
                        }
                    },
                    actions = { actionButton() },
                    backgroundColor = Color.White,
                    elevation = 0.dp,
                )
                ToolbarLine()
            }
        },
    ) { paddingValues ->

        Box(Modifier.pullRefresh(pullRefreshState)) {
            // zIndex 1f draws the indicator above the content Box declared after it, which would
            // otherwise be drawn over it.
            PullRefreshIndicator(
                state == HomeViewModel.UiState.Refreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter).zIndex(1f),
                contentColor = colorResource(com.callefen.common.ui.R.color.colorPrimary),
            )

            // The scaffold padding keeps content below the top bar, while the pull-refresh Box
            // itself stays unpadded.
            Box(Modifier.padding(paddingValues)) {
                // The content receives the same refresh and navigation callbacks, so actions
                // started inside it also reach FeedDisplayActions.
                LoadingSectionGroup(
                    state,
                    failureMessage,
                    loading,
                    actions::refresh,
                    actions::navigateToAction,
                )
            }
        }
    }
}
