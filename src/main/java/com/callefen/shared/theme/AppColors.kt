/*
 * Bundles the app's colour palettes into one value, where each slot defaults to a ColorPalette
 * entry so a theme can override only some.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

data class AppColors(
    val primary: PaletteType = ColorPalette.primary,
    val secondary: PaletteType = ColorPalette.secondary,
    val error: PaletteType = ColorPalette.error,
    val warning: PaletteType = ColorPalette.warning,
    val decorative1: PaletteType = ColorPalette.decorative1,
    val decorative2: PaletteType = ColorPalette.decorative2,
    val decorative3: PaletteType = ColorPalette.decorative3,
    val neutral1: PaletteType = ColorPalette.neutral1,
    val neutral2: PaletteType = ColorPalette.neutral2,
    val neutral3: PaletteType = ColorPalette.neutral3,

    val white: Color = neutral2.s100,
    val black: Color = neutral2.s1100,
    val rippleColor: Color = ColorPalette.primary.s700
)
