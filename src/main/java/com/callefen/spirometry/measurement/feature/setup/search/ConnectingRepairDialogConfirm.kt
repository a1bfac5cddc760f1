/*
 * Confirm handler for the repair dialog that calls onBackConfirm on the view model.
 */
package com.callefen.spirometry.measurement.feature.setup.search

class ConnectingRepairDialogConfirm(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
