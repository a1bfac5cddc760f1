/*
 * Confirm handler for the error quit dialog that forwards the tap to onBackConfirm.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingErrorQuitDialogConfirm(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
