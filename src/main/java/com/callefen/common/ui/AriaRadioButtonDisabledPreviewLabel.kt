package com.callefen.common.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Only the label says "disabled"; this content disables nothing itself.
 */
@Suppress("ktlint:standard:filename")
internal val AriaRadioButtonDisabledPreviewLabel: @Composable RowScope.() -> Unit = {
    Text("AriaRadioButton disabled")
}
