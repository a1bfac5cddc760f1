/*
 * Reads theme colors and two typography sets from the current composition, so callers must be
 * composable.
 */
package com.callefen.shared.theme.preview

import androidx.compose.runtime.Composable
import com.callefen.shared.theme.NuvoColors
import com.callefen.shared.theme.NuvoTypography

internal object AppThemeTest {

    val colors: NuvoColors
        /**
         * Each getter re-reads current, so it reflects the nearest value provided above the
         * caller.
         */
        @Composable
        get() = LocalColors.current

    val typography: NuvoTypography
        @Composable
        get() = LocalTypography.current

    val typographyGreen: NuvoTypography
        @Composable
        get() = LocalTypographyGreen.current

}
