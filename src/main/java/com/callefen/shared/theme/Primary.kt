/*
 * Names the primary theme colors by role, each defaulting to a swatch from the shared palette. A
 * bare Primary() therefore gives the standard set, and named arguments or copy override single
 * roles.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

data class Primary(
    val blue: Color = NuvoPalette.Blue.blue,
    val blueShade: Color = NuvoPalette.Blue.s80,
    val green: Color = NuvoPalette.Green.green,
    val greenTint: Color = NuvoPalette.Green.s20,
    val black: Color = NuvoPalette.Grey.s90,
    val white: Color = NuvoPalette.Grey.white,
    val grey: Color = NuvoPalette.Grey.grey,
    val textIcons: Color = NuvoPalette.Grey.black,
    val label: Color = NuvoPalette.Grey.s80,
    val border: Color = NuvoPalette.Tones.s30,
    val menuBorder: Color = NuvoPalette.Grey.s20,
    val background: Color = NuvoPalette.Tones.s10
)
