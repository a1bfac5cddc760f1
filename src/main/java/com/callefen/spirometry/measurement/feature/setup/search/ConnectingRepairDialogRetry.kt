/*
 * Repair action callback that forwards to the view model's onRetry.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingRepairDialogRetry(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onRetry()
    }
}
