/*
 * Callback passed as onSuccessDisplayed, where each invocation calls the view model's onSuccess.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingSuccessRef(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onSuccess()
    }
}
