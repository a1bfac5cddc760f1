package com.callefen.common.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import com.callefen.shared.theme.NuvoColors
import com.callefen.shared.theme.NuvoTypography

internal val localColors = staticCompositionLocalOf { AppColors() }
internal val localTypography = staticCompositionLocalOf { AppTypography() }
internal val localColorsLibrary = staticCompositionLocalOf { com.callefen.shared.theme.AppColors() }
internal val localTypographyLibrary = staticCompositionLocalOf { com.callefen.shared.theme.AppTypography() }
internal val localNuvoColors = staticCompositionLocalOf { NuvoColors() }
internal val localNuvoTypography = staticCompositionLocalOf { NuvoTypography() }

/**
 * Font scale above which the typography read through AppTheme.typographyLimitedScale stops growing.
 */
private const val MAX_FONT_SCALE = 1.3f

@Composable
fun NuvoTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        localColors provides AppColors(),
        localTypography provides AppTypography(LocalDensity.current.fontScale, MAX_FONT_SCALE),
        localColorsLibrary provides com.callefen.shared.theme.AppColors(),
        localTypographyLibrary provides com.callefen.shared.theme.AppTypography(),
        localNuvoColors provides NuvoColors(),
        localNuvoTypography provides NuvoTypography(),
        content = content
    )
}
