/*
 * A third function object whose invoke delegates to onBackConfirm.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingBackRefThird(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
