/*
 * Renders secondary-button row content by passing padding, loading flag, content color and content
 * straight to ButtonContent.
 */
package com.callefen.common.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.SecondaryButtonContent(
    contentPadding: PaddingValues,
    loading: Boolean,
    contentColor: Color,
    content: @Composable RowScope.() -> Unit
) {
    // This call matches the primary variant's call exactly, so the two differ only through the
    // arguments their callers pass.
    ButtonContent(contentPadding, loading, contentColor, content)
}
