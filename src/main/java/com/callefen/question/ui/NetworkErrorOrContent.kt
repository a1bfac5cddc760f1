/*
 * Selects the screen from state.eventState: NoNetwork and NetworkFailure events each show their
 * own error screen with close wired to onExit and try again wired to onRetry, and every other
 * event shows content.
 */
package com.callefen.question.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.callefen.question.network.ErrorMessageLookup
import com.callefen.shared.widget.NetworkFailure
import com.callefen.shared.widget.NoNetwork

/**
 * Shows the no-network or network-failure screen while the questionnaire could not be loaded,
 * otherwise the content. Close exits, try again reloads.
 */
@Composable
fun NetworkErrorOrContent(
    state: UiState,
    onExit: () -> Unit,
    onRetry: () -> Unit,
    content: @Composable () -> Unit,
) {
    when (val event = state.eventState) {
        is EventState.NoNetwork -> NoNetwork(
            isCloseHide = true,
            onCloseIconClick = onExit,
            onTryAgainClick = onRetry,
        )

        is EventState.NetworkFailure -> {
            // Keyed on the event, so the lookup runs once per failure event and not again when
            // isLoading changes and recomposes.
            val details = remember(event) { ErrorMessageLookup.error(event.reason) }
            NetworkFailure(
                isCloseHide = true,
                detailMessage = details.kindOfError,
                code = details.correlationForDisplay,
                loading = state.isLoading,
                onCloseIconClick = onExit,
                onTryAgainClick = onRetry,
            )
        }

        else -> content()
    }
}
