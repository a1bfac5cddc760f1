/*
 * Draws a centered top app bar whose title is a string resource shown on one line and cut with an
 * ellipsis, plus a leading cancel icon button. Clicks are routed through An.click with the label
 * "cancel" before the caller's callback runs. A preview renders the bar inside a Column, and a
 * text-only cancel button content lambda is declared alongside.
 */
package com.callefen.reward.action.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.callefen.common.ui.datadog.An
import com.callefen.shared.theme.AppTheme
import com.callefen.shared.theme.Icons
import com.callefen.translation.R

/**
 * With the default no-op cancel, the icon button still shows and takes clicks but does nothing.
 */
@Composable
fun ActionToolbar(
    @StringRes title: Int,
    cancel: () -> Unit = {}
) {
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = stringResource(title),
                color = AppTheme.colors.black,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body1.reg.copy(fontFamily = AppTheme.typography.h5.bold.fontFamily)
            )
        },
        navigationIcon = {
            TextButton(
                onClick = An.click("cancel") { cancel() }
            ) {
                Icon(
                    painter = painterResource(id = Icons.Cancel),
                    tint = AppTheme.colors.primary.s500,
                    contentDescription = ""
                )
            }
        },
        modifier = Modifier
            .padding(start = 8.dp, end = 8.dp)
            .background(color = AppTheme.colors.white)
    )
}


@Preview
@Composable
internal fun PreviewActionTool() {
    // Passes only the title, so the preview uses the default no-op cancel.
    Column { ActionToolbar(R.string.reward_attest_care_title) }
}

// Content of the toolbar's cancel text button
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(com.callefen.translation.R.string.cancel),
        color = AppTheme.colors.error.s700,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = AppTheme.typography.body1.reg,
    )
}
