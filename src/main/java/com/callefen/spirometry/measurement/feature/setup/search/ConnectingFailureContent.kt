/*
 * Shows the failure content for the connecting flow. Its retry action goes to onRetry and its quit
 * action to onBackConfirm, each through a small callback object.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.runtime.Composable

class ConnectingFailureContent(
    private val viewModel: ConnectingViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FailureContent(
            retry = ConnectingRetryRef(viewModel = viewModel),
            quit = ConnectingFailureBackRef(viewModel = viewModel),
        )
    }
}
