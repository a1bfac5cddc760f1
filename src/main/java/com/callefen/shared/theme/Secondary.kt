/*
 * Holds secondary accent colors, each defaulted from the palette's tone, blue and green groups, so
 * Secondary() needs no arguments.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

data class Secondary(
    val beige: Color = NuvoPalette.Tones.beige,
    val tan: Color = NuvoPalette.Tones.tan,
    val yellow: Color = NuvoPalette.Tones.yellow,
    val blueTint: Color = NuvoPalette.Blue.s20,
    val greenShade: Color = NuvoPalette.Green.s70
)
