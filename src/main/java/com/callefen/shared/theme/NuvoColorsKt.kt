/*
 * Defines dark-theme instances of the four color sets by mapping named NuvoPalette shades onto
 * their parameters. The JvmName makes Java callers see these values as static members of
 * NuvoColorsKt rather than NuvoColorsKtKt.
 */
@file:JvmName("NuvoColorsKt")

package com.callefen.shared.theme

import com.callefen.shared.theme.NuvoPalette.Blue
import com.callefen.shared.theme.NuvoPalette.Function
import com.callefen.shared.theme.NuvoPalette.Green
import com.callefen.shared.theme.NuvoPalette.Grey
import com.callefen.shared.theme.NuvoPalette.Tones

/**
 * Parameters left out keep CommonColors' own defaults. Several pairs share one shade: both
 * skeleton colors use Blue.s30, both primary borders use Blue.s20, and bgPressed and textError
 * both use Function.Error.tint.
 */
val CommonColorsDark = CommonColors(
    skeletonMid = Blue.s30,
    skeletonEnd = Blue.s30,
    disabledColor = Grey.s90,
    disabledBorderColor = Grey.s50,
    disabledText = Grey.white,
    primaryBorderColor = Blue.s20,
    lightPrimaryBorderColor = Blue.s20,
    functionalDefaultBackgroundColor = Blue.blue,
    bgPressed = Function.Error.tint,
    bgDefault = Grey.s70,
    bgAlternative = Grey.s90,
    bgInverted = Grey.white,
    textEmphasis = Grey.black,
    selectedBg = Green.s90,
    selectedBorder = Green.s70,
    secondaryBg = Blue.s100,
    secondaryBorder = Blue.s90,
    progressTrack = Tones.s90,
    progressFill = Tones.s80,
    tooltipBorderColor = Tones.s100,
    textSuccess = Function.Success.tint,
    textError = Function.Error.tint,
    textLabel = Grey.s70
)

val PrimaryDark = Primary(
    buttonPressed = Blue.s20,
    textButtonDisabled = Grey.s90,
    textButtonPressed = Grey.s10,
    circle = Grey.white,
    buttonHover = Blue.s30,
    default = Grey.s70,
    red = Grey.s100
)

/**
 * Passes no arguments, so it equals Secondary() and the dark theme gets the default secondary
 * colors.
 */
val SecondaryDark = Secondary()

/**
 * Uses the tint of each status hue rather than its base or shade.
 */
val FunctionalDark = Functional(
    success = Function.Success.tint,
    warning = Function.Warning.tint,
    error = Function.Error.tint
)
