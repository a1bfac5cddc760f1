/*
 * Passes a color set and a typography set down the composition through two locals, for AppTheme to
 * read; a caller can swap either set by passing its own.
 */
package com.callefen.shared.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Content outside any NuvoTheme reads a freshly built default set from these locals.
 */
internal val LocalColors = staticCompositionLocalOf { AppColors() }
internal val LocalTypography = staticCompositionLocalOf { AppTypography() }

/**
 * Provides the colors and typography that AppTheme reads to content.
 */
@Composable
fun NuvoTheme(
    colors: AppColors = AppColors(),
    typography: AppTypography = AppTypography(),
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalTypography provides typography,
        content = content,
    )
}
