/*
 * Chooses what the home screen shows for each HomeViewModel.UiState. Nothing shows before loading
 * starts. The caller's loading content shows while loading or refreshing. A failure view with a
 * retry action shows on an initial error. Once sections exist, the section list shows.
 */
package com.callefen.home

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.callefen.shared.widget.NetworkFailure
import com.callefen.translation.R

@Composable
fun LoadingSectionGroup(
    state: HomeViewModel.UiState,
    @StringRes failureMessage: Int = R.string.could_not_load_home,
    loading: @Composable () -> Unit,
    onRetry: () -> Unit,
    navigateToAction: (actionUri: String, navigateBack: Boolean) -> Unit
) {
    // Error renders its sections just as Complete does, with the state passed along to
    // SectionGroup; any state not listed renders nothing.
    when (state) {
        is HomeViewModel.UiState.NotStarted -> Unit
        is HomeViewModel.UiState.Refreshing, is HomeViewModel.UiState.Loading -> loading()
        is HomeViewModel.UiState.InitialError -> NetworkFailure(false, failureMessage, onTryAgainClick = onRetry)
        is HomeViewModel.UiState.Complete -> SectionGroup(
            state,
            state.sections,
            onRetry,
            navigateToAction
        )
        is HomeViewModel.UiState.Error -> SectionGroup(
            state,
            state.sections,
            onRetry,
            navigateToAction
        )
        else -> Unit
    }
}
