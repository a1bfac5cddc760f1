/*
 * Wraps content in a MaterialTheme whose light colors are taken from the app palette. It then
 * provides the full palette and the typography through locals for AppTheme. Material components
 * and the custom ones therefore share primary, secondary, background and error colors.
 */
package com.callefen.spirometry.measurement.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

internal val localColors = staticCompositionLocalOf { defaultColors }
internal val localTypography = staticCompositionLocalOf { SpirometryTypography() }

/**
 * Provides the measurement screens' colors and text styles, read through [AppTheme].
 */
@Composable
fun NuvoTheme(
    colors: AppColors = defaultColors,
    typography: SpirometryTypography = SpirometryTypography(),
    content: @Composable () -> Unit
) {
    // Only five palette entries reach Material, with red serving as the error color; every other
    // Material color keeps its lightColors default.
    MaterialTheme(
        colors = lightColors(
            primary = colors.primary,
            onPrimary = colors.onPrimary,
            secondary = colors.secondary,
            background = colors.background,
            error = colors.red,
        )
    ) {
        CompositionLocalProvider(
            localColors provides colors,
            localTypography provides typography,
            content = content
        )
    }
}
