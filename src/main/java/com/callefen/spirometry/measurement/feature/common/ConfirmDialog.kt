/*
 * Shows a modal confirmation dialog and reports its lifetime and button clicks to analytics.
 * Entering composition publishes a screen event with the title and message, and leaving
 * composition publishes the matching stop event. Each button click is tracked before the caller's
 * callback runs. A null cancel text removes the cancel button and changes the confirm text color.
 */
package com.callefen.spirometry.measurement.feature.common

import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties

import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsObject
import com.callefen.spirometry.measurement.analytics.clickWithTracking
import com.callefen.spirometry.measurement.theme.AppTheme

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    modifier: Modifier = Modifier,
    analyticsName: String = "dialog",
    cancelText: String? = stringResource(id = R.string.cancel),
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = {},
) {
    // Keyed on Unit, so the start event fires once each time the dialog enters composition; a
    // later change to title or message publishes nothing new.
    LaunchedEffect(Unit) {
        AnalyticsObject.publishEvent(
            AnalyticsEvent.screenEvent(analyticsName, mapOf("title" to title, "message" to message))
        )
    }

    DisposableEffect(Unit) {
        // The effect is keyed on Unit and never restarts, so the stop event reports the title and
        // message from the first composition, not later values.
        onDispose {
            AnalyticsObject.publishEvent(
                AnalyticsEvent.stopScreenEvent(
                    analyticsName,
                    mapOf("title" to title, "message" to message)
                )
            )
        }
    }

    // Back press and outside taps are turned off below, so the dialog closes only through the
    // buttons or when the caller stops composing it.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(
                onClick = {
                    clickWithTracking("confirm", mapOf("title" to title, "message" to message))
                    onConfirm()
                }
            ) {
                // With no cancel button the single action uses the primary color; when a cancel
                // option exists, confirm is drawn in red accent.
                androidx.compose.material.Text(
                    text = confirmText,
                    color = if (cancelText == null) AppTheme.colors.primary else AppTheme.colors.redAccent,
                    style = AppTheme.typography.textBold15h24
                )
            }
        },
        modifier = modifier,
        dismissButton = {
            cancelText?.let {
                // Composed only when cancelText is non-null; passing null overrides the default
                // string resource and leaves a confirm-only dialog.
                TextButton(
                    onClick = {
                        clickWithTracking("cancel", mapOf("title" to title, "message" to message))
                        onDismiss()
                    }
                ) {
                    androidx.compose.material.Text(
                        text = it,
                        color = AppTheme.colors.primary,
                        style = AppTheme.typography.textBold15h24
                    )
                }
            }
        },
        title = {
            androidx.compose.material.Text(
                text = title,
                style = AppTheme.typography.textBold16
            )
        },
        text = {
            androidx.compose.material.Text(
                text = message,
                style = AppTheme.typography.textNormal14h18
            )
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
