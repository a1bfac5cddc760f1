package com.callefen.spirometrylib.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

import com.callefen.shared.theme.AppTheme
import com.callefen.spirometry.measurement.R

/**
 * An alert dialog component that displays a title, message, and confirm/cancel buttons.
 *
 * This composable creates a modal alert dialog with customizable title, message content,
 * and button labels. The dialog prevents dismissal via back press and clicking outside,
 * requiring explicit user interaction with either the confirm or cancel button.
 *
 * @param title The title text displayed at the top of the dialog
 * @param message The main message content of the dialog
 * @param confirmText The text label for the confirm button
 * @param cancelText The text label for the cancel button (defaults to localized "Cancel")
 * @param onConfirm Callback invoked when the user taps the confirm button
 * @param onDismiss Callback invoked when the user taps the cancel button
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    modifier: Modifier = Modifier,
    cancelText: String = stringResource(R.string.cancel),
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    DisposableEffect(Unit) {
        onDispose { }
    }

    // Back press and outside taps are turned off below, so they never raise onDismissRequest.
    // onDismiss then normally comes from the cancel button.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        title = {
            Text(
                text = title,
                style = AppTheme.typography.h5.bold,
                modifier = Modifier.padding(top = 16.dp)
            )
        },
        text = if (message.isNotEmpty()) {
            {
                // An empty message passes null for the text slot, so AlertDialog leaves out the
                // body area instead of showing a blank Text between title and buttons.
                Text(
                    text = message,
                    style = AppTheme.typography.body2.reg
                )
            }
        } else null,
        confirmButton = {
            TextButton(
                onClick = { onConfirm() },
                modifier = Modifier.padding(top = 16.dp)
            ) {
                // Confirm uses the error colour and cancel the primary colour, so the two actions
                // look clearly different.
                Text(
                    text = confirmText,
                    style = AppTheme.typography.h5.bold,
                    color = AppTheme.colors.error.s700
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = { onDismiss() },
                modifier = Modifier.padding(top = 16.dp)
            ) {
                Text(
                    text = cancelText,
                    style = AppTheme.typography.h5.bold,
                    color = AppTheme.colors.primary.s700
                )
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        modifier = modifier
    )
}

/* ------------------------------------------------------------------------------------------------------------------ */
/*  Previews                                                                                                           */
/* ------------------------------------------------------------------------------------------------------------------ */

@SimplePreview
@Composable
private fun PreviewShowAlert() {
    // Shows the layout with a body message.
    ConfirmDialog(
        title = "Title",
        message ="Message",
        confirmText = "Confirm",
        onConfirm = {},
        onDismiss = {})
}

@SimplePreview
@Composable
private fun PreviewShowAlertNoMessage() {
    // An empty message runs the null text-slot branch, showing the dialog with only a title and
    // buttons.
    ConfirmDialog(
        title = "Title",
        message ="",
        confirmText = "Confirm",
        onConfirm = {},
        onDismiss = {})
}
