/*
 * Callback for dialog dismissal, which also forwards to the view model's onBackConfirm.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingBackDialogDismiss(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
