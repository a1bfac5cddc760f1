/*
 * Shows a centred bold label from a string resource, or empty text when no resource is given.
 */
package com.callefen.action.patientdata.ui

import androidx.annotation.StringRes
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.callefen.common.ui.AppTheme

@Composable
fun RangeLabelText(modifier: Modifier = Modifier, @StringRes id: Int = 0) {
    // 0 is never a valid resource id, so the default means no label and skips the lookup.
    val text = if (id == 0) "" else stringResource(id)
    Text(text, modifier = modifier, textAlign = TextAlign.Center, style = AppTheme.typography.textBold14)
}
