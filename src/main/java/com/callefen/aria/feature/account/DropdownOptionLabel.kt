/*
 * Shows one dropdown option's text in the app theme's regular body1 style; as a RowScope extension
 * it can only be called inside a Row.
 */
package com.callefen.aria.feature.account

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.callefen.common.ui.AppTheme

@Composable
internal fun RowScope.DropdownOptionLabel(selectionOption: String) {
    Text(
        text = selectionOption,
        style = AppTheme.typographyLibrary.body1.reg,
    )
}
