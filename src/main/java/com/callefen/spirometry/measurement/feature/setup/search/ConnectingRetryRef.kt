/*
 * Retry callback for the failure content that forwards to the view model's onRetry.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingRetryRef(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onRetry()
    }
}
