package com.callefen.spirometry.measurement.feature.setup.search

/**
 * Dismiss action for the connecting quit dialog. It calls onBackConfirm on the view model.
 */
class ConnectingUiQuitDialogDismiss(
    private val viewModel: ConnectingViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackConfirm()
    }
}
