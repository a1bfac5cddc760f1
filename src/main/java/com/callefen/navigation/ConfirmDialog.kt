/*
 * Shows a modal confirmation dialog with a confirm and a cancel button, whose label colors depend
 * on one flag, plus two previews that render both flag values. The caller controls visibility and
 * must stop composing ConfirmDialog in onConfirm or onDismiss, because the dialog never closes
 * itself.
 */
package com.callefen.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties

import com.callefen.common.ui.AppTheme

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    cancelText: String,
    cancelRed: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // Back press and taps outside are ignored, so the cancel button is the only path to onDismiss
    // and the user must pick a button.
    val dialogProperties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false
    )

    AlertDialog(onDismissRequest = { onDismiss() }, confirmButton = {
        TextButton(onClick = { onConfirm() }) {
            // With cancelRed true the confirm label is red and cancel uses primary; with false the
            // colors swap, so exactly one label is red.
            Text(
                text = confirmText,
                style = AppTheme.typography.textBold16,
                color = if (cancelRed) AppTheme.colors.colorRed else AppTheme.colors.primary,
            )
        }
    }, dismissButton = {
        TextButton(onClick = { onDismiss() }) {
            Text(
                text = cancelText,
                style = AppTheme.typography.textBold16,
                color = if (cancelRed) AppTheme.colors.primary else AppTheme.colors.colorRed,
            )
        }
    }, title = {
        Text(
            text = title,
            style = AppTheme.typography.textBold16,
        )
    }, text = {
        Text(
            text = message,
            style = AppTheme.typography.textNormal14h18,
        )
    }, properties = dialogProperties)
}

/**
 * Renders cancelRed = true with no-op callbacks, so the buttons do nothing here.
 */
@Preview
@Composable
fun PreviewAlert() {
    Column(modifier = Modifier, Arrangement.Top, Alignment.Start) {
        ConfirmDialog(
            title = "title",
            message = "message",
            confirmText = "confirm",
            cancelText = "cancel",
            cancelRed = true,
            onConfirm = { },
            onDismiss = { },
        )
    }
}

/**
 * Renders cancelRed = false, where the cancel label is red.
 */
@Preview
@Composable
fun PreviewAlertCancelBlue() {
    Column(modifier = Modifier, Arrangement.Top, Alignment.Start) {
        ConfirmDialog(
            title = "title",
            message = "message",
            confirmText = "confirm",
            cancelText = "cancel",
            cancelRed = false,
            onConfirm = { },
            onDismiss = { },
        )
    }
}
