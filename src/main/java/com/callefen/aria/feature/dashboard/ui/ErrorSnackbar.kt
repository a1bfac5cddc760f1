/*
 * Shows the given header in a snackbar only when the UI model's event is the error event.
 */
package com.callefen.aria.feature.dashboard.ui

import androidx.compose.material.SnackbarHostState

internal suspend fun handleErrorSnackbar(
    state: DashboardTabViewModel.UiModel,
    snackbarHostState: SnackbarHostState,
    errorHeader: String
) {
    if (state.event == DashboardTabViewModel.DashboardEvent.Error) {
        // Suspends until the snackbar is dismissed or times out.
        snackbarHostState.showSnackbar(errorHeader)
    }
}
