/*
 * Exposes theme values through one object whose getters are composable, so each read returns the
 * matching composition local's current value at the call site. These getters can therefore only be
 * read during composition.
 */
package com.callefen.common.ui

import androidx.compose.runtime.Composable
import com.callefen.shared.theme.NuvoColors
import com.callefen.shared.theme.NuvoTypography

object AppTheme {
    val colors: AppColors
        @Composable
        get() = localColors.current

    // A fresh default typography, not the one provided by the composition
    val typography: AppTypography
        @Composable
        get() = AppTypography()

    /**
     * Returns the typography provided by the composition, unlike typography above.
     */
    val typographyLimitedScale: AppTypography
        @Composable
        get() = localTypography.current

    val colorsLibrary: com.callefen.shared.theme.AppColors
        @Composable
        get() = localColorsLibrary.current

    val typographyLibrary: com.callefen.shared.theme.AppTypography
        @Composable
        get() = localTypographyLibrary.current

    val colorsNuvo: NuvoColors
        @Composable
        get() = localNuvoColors.current

    val typographyNuvo: NuvoTypography
        @Composable
        get() = localNuvoTypography.current

}
