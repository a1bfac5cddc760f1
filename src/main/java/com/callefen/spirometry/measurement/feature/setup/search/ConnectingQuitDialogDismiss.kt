/*
 * Dismiss handler for the quit dialog that also forwards to the view model's onBackConfirm.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingQuitDialogDismiss(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
