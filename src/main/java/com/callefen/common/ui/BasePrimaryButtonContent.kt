/*
 * Renders primary-button row content by passing padding, loading flag, content color and content
 * straight to ButtonContent.
 */
package com.callefen.common.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun RowScope.BasePrimaryButtonContent(
    contentPadding: PaddingValues,
    loading: Boolean,
    contentColor: Color,
    content: @Composable RowScope.() -> Unit
) {
    // The arguments are positional, so their order must match ButtonContent's parameter order.
    ButtonContent(contentPadding, loading, contentColor, content)
}
