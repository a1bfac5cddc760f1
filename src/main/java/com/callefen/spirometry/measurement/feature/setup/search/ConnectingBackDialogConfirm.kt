/*
 * Callback for a dialog's confirm action that forwards to the view model's onBackConfirm.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingBackDialogConfirm(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
