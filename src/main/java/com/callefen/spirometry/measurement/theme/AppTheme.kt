/*
 * Reads the current colors and typography from localColors and localTypography, so they resolve to
 * the nearest provided values and work only during composition.
 */
package com.callefen.spirometry.measurement.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object AppTheme {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = localColors.current
    val typography: SpirometryTypography
        @Composable
        @ReadOnlyComposable
        get() = localTypography.current
}
