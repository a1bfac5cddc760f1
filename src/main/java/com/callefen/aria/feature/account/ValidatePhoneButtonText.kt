/*
 * Renders the stored text with AppTheme's textNormal16 style, centered, as a RowScope extension,
 * so an instance can serve as row content such as a button's.
 */
package com.callefen.aria.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.callefen.common.ui.AppTheme

internal class ValidatePhoneButtonText(private val text: String) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = text,
            style = AppTheme.typography.textNormal16
                .copy(textAlign = TextAlign.Center),
        )
    }
}
