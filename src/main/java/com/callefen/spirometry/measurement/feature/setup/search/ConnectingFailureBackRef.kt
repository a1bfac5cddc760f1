/*
 * Quit callback for the failure content that delegates to the view model's onBackConfirm.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingFailureBackRef(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
