package com.callefen.common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Explicit style replaces the default text style with textBold16 typography.
 */
@Suppress("ktlint:standard:filename")
internal val PrimaryButtonChangeFontPreviewLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "PrimaryButton change font",
        style = AppTheme.typography.textBold16
    )
}
