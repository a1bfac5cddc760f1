/*
 * Lays out radio-button content inside a row by passing only padding and content to the shared
 * ButtonContent.
 */
package com.callefen.common.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Composable
fun RowScope.AriaRadioButtonOutlinedContent(
    contentPadding: PaddingValues,
    content: @Composable RowScope.() -> Unit
) {
    // The named content argument lets every ButtonContent parameter between padding and content
    // keep its default.
    ButtonContent(contentPadding, content = content)
}
