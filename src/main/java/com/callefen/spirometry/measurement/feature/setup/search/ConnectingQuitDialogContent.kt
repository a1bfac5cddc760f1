/*
 * Shows the quit confirm dialog with the same title, message, button texts and analytics name as
 * the error quit dialog. Its confirm and dismiss handlers are separate classes, but both call the
 * view model's onBackConfirm, so either button ends in the same view model call.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.ConfirmDialog

class ConnectingQuitDialogContent(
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
            onConfirm = ConnectingQuitDialogConfirm(viewModel = viewModel),
            onDismiss = ConnectingQuitDialogDismiss(viewModel = viewModel),
        )
    }
}
