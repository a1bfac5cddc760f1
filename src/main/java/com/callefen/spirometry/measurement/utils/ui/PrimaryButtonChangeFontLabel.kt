/*
 * Renders a fixed button label inside a RowScope using the app theme's bold typography.
 */
package com.callefen.spirometry.measurement.utils.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.callefen.spirometry.measurement.theme.AppTheme

@Composable
fun RowScope.PrimaryButtonChangeFontLabel() {
    // Overrides the default text style with textBold16.
    Text(
        "PrimaryButton change font",
        style = AppTheme.typography.textBold16
    )
}
