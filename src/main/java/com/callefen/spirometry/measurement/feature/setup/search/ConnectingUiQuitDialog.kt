/*
 * Shows a confirmation dialog for a failed connection, with a quit confirm label and the blank
 * string resource for the dismiss label. Both buttons call handler objects that are bound to the
 * same view model.
 */
package com.callefen.spirometry.measurement.feature.setup.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.ConfirmDialog

@Composable
internal fun ConnectingUiQuitDialog(
    viewModel: ConnectingViewModel
) {
    // The arguments are positional, so their order must match ConfirmDialog's parameter list
    // exactly.
    ConfirmDialog(
        stringResource(R.string.dialog_something_went_wrong_title),
        stringResource(R.string.dialog_something_went_wrong_description),
        stringResource(R.string.quit),
        Modifier,
        "quitDialog",
        stringResource(R.string.blank),
        ConnectingUiQuitDialogConfirm(viewModel),
        ConnectingUiQuitDialogDismiss(viewModel)
    )
}
