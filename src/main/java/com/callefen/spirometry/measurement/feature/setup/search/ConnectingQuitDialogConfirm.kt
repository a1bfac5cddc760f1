/*
 * Confirm handler for the quit dialog that forwards to onBackConfirm on the view model.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingQuitDialogConfirm(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
