package com.callefen.spirometry.measurement.feature.setup.search

/**
 * Confirm action for the connecting quit dialog. It calls onBackConfirm on the view model.
 */
class ConnectingUiQuitDialogConfirm(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
