/*
 * Drives a back-navigation confirmation dialog. Reading backHandler in a composable draws the
 * dialog while show is true and returns the back action. Confirming or dismissing clears show,
 * which is Compose state, and then calls the handler's onBackConfirm or onBackCancel.
 */
package com.callefen.spirometry.measurement.feature.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.callefen.spirometry.measurement.R

class ConfirmBackDialog(
    private val handler: ConfirmsBackNav,
    private val messageRes: Int,
    private val titleRes: Int = R.string.abort_dialog_title,
    private val cancelRes: Int? = R.string.cancel,
    private val quitRes: Int = R.string.quit
) {
    var show by mutableStateOf(false)

    /**
     * Notifies the handler first, then sets show so that the next recomposition draws the dialog.
     */
    private val backHandlerAction = {
        handler.onBack()
        show = true
    }

    /**
     * Must be read during composition on every recomposition, because this getter is where the
     * dialog is emitted.
     */
    val backHandler: () -> Unit
        @Composable
        get() {
            ShowConfirmBackDialog()
            return backHandlerAction
        }


    @Composable
    private fun ShowConfirmBackDialog() {
        if (show) {
            val title = stringResource(id = titleRes)
            val message = stringResource(id = messageRes)
            val actionText = stringResource(id = quitRes)
            val cancelText = cancelRes?.let { stringResource(id = cancelRes) }
            ConfirmDialog(
                title = title,
                message = message,
                confirmText = actionText,
                cancelText = cancelText,
                onConfirm = {
                    show = false
                    handler.onBackConfirm()
                },
                onDismiss = {
                    show = false
                    handler.onBackCancel()
                }
            )
        }
    }
}
