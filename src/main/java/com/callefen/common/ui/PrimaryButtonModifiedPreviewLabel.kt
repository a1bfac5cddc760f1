package com.callefen.common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Content is just the label text; no modifier is applied here.
 */
@Suppress("ktlint:standard:filename")
internal val PrimaryButtonModifiedPreviewLabel: @Composable RowScope.() -> Unit = {
    Text("PrimaryButton modified")
}
