/*
 * Draws two dividers with the same 4dp horizontal padding, centred alignment and bold 22 style, so
 * they line up with the same height. DotDivider shows a string resource and SpaceDivider shows a
 * single space.
 */
package com.callefen.action.patientdata.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.callefen.common.ui.AppTheme

@Composable
fun DotDivider(
    @StringRes dividerText: Int,
) {
    // An id of 0 is treated as no text, because Android never assigns 0 as a resource id.
    Text(
        text = if (dividerText != 0) stringResource(dividerText) else "",
        modifier = Modifier
            .padding(horizontal = 4.dp),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.textBold22
    )
}

@Composable
fun SpaceDivider(
) {
    Text(
        text = " ",
        modifier = Modifier
            .padding(horizontal = 4.dp),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.textBold22
    )
}
