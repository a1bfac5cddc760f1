/*
 * Groups the app's named colour roles into one immutable value, with each role defaulting to a
 * ColorPalette entry. A theme can then override only the roles it needs, either through
 * constructor arguments or through copy.
 */
package com.callefen.common.ui

import androidx.compose.ui.graphics.Color

/**
 * As a data class, two instances with the same colours compare equal. The shimmer default has
 * three light-gray stops at alpha 0.9, 0.2 and 0.9, so the middle stop is fainter than the two
 * ends.
 */
data class AppColors(
    val primary: Color = ColorPalette.blue,
    val onPrimary: Color = ColorPalette.white,
    val secondary: Color = ColorPalette.blueDark,
    val background: Color = ColorPalette.white,
    val colorGreen: Color = ColorPalette.green,
    val red: Color = ColorPalette.redDark,
    val colorPrimaryDisabled: Color = ColorPalette.transparentBlue,
    val disabledContentColor: Color = ColorPalette.white,
    val colorGreyDisabled: Color = ColorPalette.gray_disabled,
    val textDisabled: Color = ColorPalette.gray_background,
    val secondaryText: Color = ColorPalette.grayText,
    val colorRed: Color = ColorPalette.red,
    val colorBlack: Color = ColorPalette.black,
    val colorGray: Color = ColorPalette.gray,
    val colorGrayAlert: Color = ColorPalette.gray_alert,
    val colorDividerLine: Color = ColorPalette.dividerLineColor,
    val shimmerColors: List<Color> = listOf(
        Color.LightGray.copy(alpha = 0.9f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.9f)
    )
)
