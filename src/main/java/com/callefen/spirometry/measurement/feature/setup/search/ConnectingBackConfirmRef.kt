/*
 * Turns the view model's back confirmation into a plain callback object.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingBackConfirmRef(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
