/*
 * Shows a dismissable Material alert dialog with rounded corners and a chat background color,
 * where a back press, an outside tap and the confirm button all call the same close callback; the
 * preview shows it with an empty callback.
 */
package com.callefen.chat.chatui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.callefen.common.ui.datadog.An

@Composable
fun ErrorDialog(onCloseRequest: () -> Unit) {
    // The test tag lets UI tests find the dialog, and clip rounds its corners to 30 dp.
    val modifier = Modifier
        .testTag("errorDialog")
        .clip(RoundedCornerShape(30.dp))
    val color = getColor(ChatColor.bg)
    AlertDialog(
        onDismissRequest = onCloseRequest,
        confirmButton = {
            TextButton(
                onClick = An.click("ok", onCloseRequest)
            ) {

            }
        },
        modifier = modifier,
        title = {
        },
        text = {
        },
        backgroundColor = color,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    )
}

@Preview
@Composable
fun PreviewErrorDialog() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The empty lambda means dismissing the previewed dialog does nothing.
        ErrorDialog({})
    }
}
