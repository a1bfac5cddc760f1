/*
 * Holds the app's color roles as one immutable value whose defaults all come from ColorPalette, so
 * a theme can change only some roles through named arguments or copy(). The red roles do not use
 * ColorPalette.red: redAccent maps to redLight and red maps to redPure.
 */
package com.callefen.spirometry.measurement.theme

import androidx.compose.ui.graphics.Color

data class AppColors(
    val primary: Color = ColorPalette.blue,
    val onPrimary: Color = ColorPalette.white,
    val onPrimaryDark: Color = ColorPalette.black,
    val secondary: Color = ColorPalette.blueDark,
    val background: Color = ColorPalette.white,
    val colorPrimaryDisabled: Color = ColorPalette.transparentBlue,
    val disabledContentColor: Color = ColorPalette.white,
    val redAccent: Color = ColorPalette.redLight,
    val red: Color = ColorPalette.redPure,
    val buttonBorder: Color = ColorPalette.blueDot3,
    val textOnBackground: Color = ColorPalette.black,
    val secondaryText: Color = ColorPalette.grayText,
    val notGoodGrade: Color = ColorPalette.yellow,
    val goodGrade: Color = ColorPalette.green,
    val divider: Color = ColorPalette.grayDisabled,
    val secondaryBackground6: Color = ColorPalette.grayLight,
)
