/*
 * Groups eleven numbered Color steps, s100 through s1100, into one color scale that compares by
 * value.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

data class PaletteType(
    val s100: Color,
    val s200: Color,
    val s300: Color,
    val s400: Color,
    val s500: Color,
    val s600: Color,
    val s700: Color,
    val s800: Color,
    val s900: Color,
    val s1000: Color,
    val s1100: Color,
)
