/*
 * Shows the something-went-wrong confirm dialog for the connecting screen, with its texts taken
 * from string resources and the analytics name quitDialog. Each action is its own callback object
 * built around the same view model, and both end in onBackConfirm.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.ConfirmDialog

class ConnectingErrorQuitDialogContent(
    private val viewModel: ConnectingViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConfirmDialog(
            title = stringResource(R.string.dialog_something_went_wrong_title),
            message = stringResource(R.string.dialog_something_went_wrong_description),
            confirmText = stringResource(R.string.quit),
            cancelText = stringResource(R.string.blank),
            analyticsName = "quitDialog",
            onConfirm = ConnectingErrorQuitDialogConfirm(
                viewModel = viewModel,
            ),
            onDismiss = ConnectingErrorQuitDialogDismiss(
                viewModel = viewModel,
            ),
        )
    }
}
