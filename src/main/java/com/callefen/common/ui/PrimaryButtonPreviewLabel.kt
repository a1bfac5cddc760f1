package com.callefen.common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Row-scoped button content that only draws the fixed "PrimaryButton" label.
 */
@Suppress("ktlint:standard:filename")
internal val PrimaryButtonPreviewLabel: @Composable RowScope.() -> Unit = {
    Text("PrimaryButton")
}
