/*
 * Gathers the app's named UI colors into one immutable value, where each role defaults to an entry
 * of NuvoPalette, so a bare CommonColors() yields the full default scheme.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

/**
 * Being a data class, it lets callers derive a variant with copy(), overriding only some roles
 * while the rest keep their palette defaults. Roles that share a shade are separate fields, so
 * changing one default leaves the others alone: error and errorButton both use
 * Function.Error.shade, and separators matches careteamCardBg at Tones.s30.
 */
data class CommonColors(
    val primaryButtonText: Color = NuvoPalette.Grey.white,
    val primaryTextAndIconButton: Color = NuvoPalette.Blue.s80,
    val label: Color = NuvoPalette.Grey.s90,
    val cardBg: Color = NuvoPalette.Grey.white,
    val cardBorder: Color = NuvoPalette.Tones.s40,
    val cardText: Color = NuvoPalette.Grey.black,
    val secondaryButtonBorder: Color = NuvoPalette.Blue.s80,
    val secondaryButtonText: Color = NuvoPalette.Blue.s80,
    val primaryButtonBg: Color = NuvoPalette.Blue.blue,
    val secondaryText: Color = NuvoPalette.Grey.s90,
    val errorButton: Color = NuvoPalette.Function.Error.shade,
    val tertiaryButtonBorder: Color = NuvoPalette.Green.s20,
    val navBgBorder: Color = NuvoPalette.Grey.s20,
    val navBg: Color = NuvoPalette.Grey.white,
    val text: Color = NuvoPalette.Grey.black,
    val bg: Color = NuvoPalette.Tones.beige,
    val appointmentCardBg: Color = NuvoPalette.Green.s10,
    val appointmentCardBorder: Color = NuvoPalette.Green.s20,
    val medicationCardBg: Color = NuvoPalette.Blue.s10,
    val medicationCardBorder: Color = NuvoPalette.Blue.s20,
    val activityCardBg: Color = NuvoPalette.Tones.s60,
    val activityCardBorder: Color = NuvoPalette.Tones.s70,
    val careteamCardBg: Color = NuvoPalette.Tones.s30,
    val careteamCardBorder: Color = NuvoPalette.Tones.s50,
    val success: Color = NuvoPalette.Function.Success.shade,
    val error: Color = NuvoPalette.Function.Error.shade,
    val separators: Color = NuvoPalette.Tones.s30,
)
