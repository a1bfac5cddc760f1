package com.callefen.reward.action.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.callefen.shared.theme.AppTheme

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
