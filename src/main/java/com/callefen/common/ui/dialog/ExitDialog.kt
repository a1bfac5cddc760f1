/*
 * Shows a Compose alert dialog asking the user to confirm leaving, with a caller-supplied title
 * and message and localized OK and Cancel labels. OK runs finish and then onDismissExit, while
 * Cancel runs only onDismissExit.
 */
package com.callefen.common.ui.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.callefen.common.ui.AppTheme
import com.callefen.common.ui.R

/**
 * The dialog keeps no visibility state, so it stays on screen for as long as the caller keeps
 * composing it.
 */
@Composable
fun ExitDialog(
    finish: () -> Unit,
    onDismissExit: () -> Unit,
    title: String,
    message: String,
) {
    // Back press and outside taps are disabled below, so the buttons are the way to close it.
    AlertDialog(
        onDismissRequest = {
            onDismissExit()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    finish()
                    onDismissExit()
                },
                modifier = Modifier.testTag("confirm")
            ) {
                // The "confirm" test tag marks this button for UI tests; its click calls finish
                // before onDismissExit.
                Text(stringResource(R.string.dialog_action_ok))
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onDismissExit()
                },
                modifier = Modifier.testTag("dismiss")
            ) {
                // Cancel never calls finish.
                Text(stringResource(R.string.dialog_action_cancel))
            }
        },
        title = {
            Text(
                text = title,
                style = AppTheme.typography.textBold16,
            )
        },
        text = {
            Text(
                text = message,
                style = AppTheme.typography.textNormal14
            )
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
