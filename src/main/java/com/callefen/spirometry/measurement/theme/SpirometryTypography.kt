package com.callefen.spirometry.measurement.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.callefen.shared.theme.CustomFont

/**
 * Default text styles for the measurement screens. Every property has a default, so
 * `SpirometryTypography()` gives the full set, and `copy(...)` can replace single styles while
 * keeping the rest. In the property names, the first number is the font size in sp and the number
 * after `h` is the line height in sp. For example, `textNormal14h20` is 14sp text on a 20sp line.
 * Styles without an `h` part leave `lineHeight` unspecified, so the line height comes from the
 * font or from any style merged with it. The `Bold` or `Normal` part of a name picks the font
 * family (`CustomFont.fontBold` or `CustomFont.fontNormal`), not the `fontWeight`.
 * `textNormal16Bold` uses `fontBold` despite its name. The `Mono` styles use the monospace
 * families, so digits keep the same width.
 */
data class SpirometryTypography(
    val textBold: TextStyle =
        TextStyle(fontSize = 19.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontBold),
    val textBold14h16: TextStyle =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontBold, lineHeight = 16.sp),
    val textBold15h24: TextStyle =
        TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontBold, lineHeight = 24.sp),
    val textBold16: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontBold),
    val textBold16h18: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontBold, lineHeight = 18.sp),
    val textBold16h24: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontBold, lineHeight = 24.sp),
    val textBold26: TextStyle =
        TextStyle(fontSize = 26.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontBold),
    val textBold60: TextStyle =
        TextStyle(fontSize = 60.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontBold, lineHeight = 18.sp),

    val textNormal: TextStyle =
        TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal),
    val textNormal12: TextStyle =
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal),
    val textNormal12h18: TextStyle =
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal, lineHeight = 18.sp),
    val textNormal12h24: TextStyle =
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal, lineHeight = 24.sp),
    val textNormal14: TextStyle =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal),
    val textNormal14h16: TextStyle =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal, lineHeight = 16.sp),
    val textNormal14h18: TextStyle =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal, lineHeight = 18.sp),
    val textNormal14h20: TextStyle =
        TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal, lineHeight = 20.sp),
    val textNormal16: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal),
    val textNormal16Bold: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontBold),
    val textNormal16h20: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal, lineHeight = 20.sp),
    val textNormal16h18: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal, lineHeight = 18.sp),
    val textNormal20: TextStyle =
        TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal),
    val textNormal16h24: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal, lineHeight = 24.sp),
    val textNormal20h24: TextStyle =
        TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal, lineHeight = 24.sp),
    val textRoboto24h30: TextStyle =
        TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal, lineHeight = 30.sp),
    val textNormal30: TextStyle =
        TextStyle(fontSize = 30.sp, fontWeight = FontWeight.Bold, fontFamily = CustomFont.fontNormal),

    val textBold16h18Mono: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontMonospaceBold, lineHeight = 18.sp),
    val textNormal16h18Mono: TextStyle =
        TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontMonospaceNormal, lineHeight = 18.sp),
    val textNormal12Mono: TextStyle =
        TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = CustomFont.fontMonospaceNormal),
)
