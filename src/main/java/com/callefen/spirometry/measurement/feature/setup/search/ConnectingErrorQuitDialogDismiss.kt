/*
 * Dismiss handler for the error quit dialog that calls onBackConfirm, the same as the confirm
 * handler.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingErrorQuitDialogDismiss(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
