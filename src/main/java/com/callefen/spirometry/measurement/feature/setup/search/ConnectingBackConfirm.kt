/*
 * Wraps a view model as a no-argument callback that forwards each invocation to onBackConfirm.
 */
package com.callefen.spirometry.measurement.feature.setup.search

internal class ConnectingBackConfirm(
    private val viewModel: ConnectingViewModel
) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.onBackConfirm()
    }
}
