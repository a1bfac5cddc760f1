package com.callefen.aria.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.callefen.common.ui.AppTheme

/**
 * Button row content: one Text. The RowScope receiver limits calls to row content, such as a
 * button's content lambda.
 */
@Composable
internal fun RowScope.PrimaryButtonLabel(text: String) {
    Text(
        text = text,
        color = AppTheme.colorsLibrary.neutral2.s100,
        style = AppTheme.typographyLibrary.body1.reg,
    )
}
