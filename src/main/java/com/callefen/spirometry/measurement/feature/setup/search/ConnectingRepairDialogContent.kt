/*
 * Shows a confirm dialog for a failed firmware signature check, logged for analytics as
 * quitRepairDialog. Unlike the other quit dialogs, its two actions differ: the quit button calls
 * onBackConfirm, while the dismiss slot, labelled with the repair text, calls onRetry.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.ConfirmDialog

class ConnectingRepairDialogContent(
    private val viewModel: ConnectingViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ConfirmDialog(
            title = stringResource(R.string.firmware_signature_failed_title),
            message = stringResource(R.string.firmware_signature_failed_message),
            confirmText = stringResource(R.string.quit),
            cancelText = stringResource(R.string.repair),
            analyticsName = "quitRepairDialog",
            onConfirm = ConnectingRepairDialogConfirm(viewModel = viewModel),
            onDismiss = ConnectingRepairDialogRetry(viewModel = viewModel),
        )
    }
}
