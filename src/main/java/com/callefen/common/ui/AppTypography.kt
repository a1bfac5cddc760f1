/*
 * Builds one immutable set of Compose text styles, one property per style, all sharing the density
 * factor passed in. The size of every style except textNormal20 and textBold14 is its nominal
 * number divided by density, so a density of 2.0 turns textNormalLarge's 48 into 24 sp. Line
 * heights stay fixed: 24 sp, 18 sp, or 0.9 em for textBold58. Styles that set no color leave it
 * unspecified, so the color comes from where the style is used. The secondary constructor caps the
 * divisor at a maximum before any style is built.
 */
package com.callefen.common.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Each default style is computed once, when the object is constructed, from the density argument
 * given then. So copy(density = 3f) changes only the density field and keeps the old sizes; to
 * rescale, build a new instance. The density must be above zero: 48 / 0f gives an infinite size.
 * The bold textBold styles take their weight from the appBold family with FontWeight.Normal, while
 * most textNormal styles from textNormal on set FontWeight.Bold on appNormal. For example, with
 * current 2.5 and max 2.0 the secondary constructor passes 2.0, so textBold24 becomes 24 / 2.0 =
 * 12 sp.
 */
data class AppTypography(
    val density: Float = 1.0f,
    val textNormalLarge: TextStyle = TextStyle(
        fontSize = (48 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val textNormal20: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val textNormal20Gray: TextStyle = TextStyle(
        fontSize = (20 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal,
        color = Color.Gray
    ),
    val textNormal20h24: TextStyle = TextStyle(
        fontSize = (20 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp,
        color = Color.Black
    ),
    val textBold: TextStyle = TextStyle(
        fontSize = (19 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val textNormal18: TextStyle = TextStyle(
        fontSize = (18 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal
    ),
    val textBold12Black: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val textBold12White: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        color = Color.White
    ),
    val textBold14: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal
    ),
    val textBold16: TextStyle = TextStyle(
        fontSize = (16 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        lineHeight = 18.sp,
        color = Color.Black
    ),
    val textMonoBold16: TextStyle = TextStyle(
        fontSize = (16 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Bold,
        color = Color.Black
    ),
    val textBold18: TextStyle = TextStyle(
        fontSize = (18 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val textBold22: TextStyle = TextStyle(
        fontSize = (22 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
    ),
    val textBold24: TextStyle = TextStyle(
        fontSize = (24 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val textBold26: TextStyle = TextStyle(
        fontSize = (26 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal
    ),
    val textBold28: TextStyle = TextStyle(
        fontSize = (28 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal
    ),
    val textBold58: TextStyle = TextStyle(
        fontSize = (58 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        lineHeight = 0.9.em
    ),
    val textNormal: TextStyle = TextStyle(
        fontSize = (18 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val textNormal24: TextStyle = TextStyle(
        fontSize = (24 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val textNormal20Blue: TextStyle = TextStyle(
        fontSize = (20 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold,
        color = Color.Blue
    ),
    val textNormal14: TextStyle = TextStyle(
        fontSize = (14 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val textNormal15: TextStyle = TextStyle(
        fontSize = (15 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val textNormal32: TextStyle = TextStyle(
        fontSize = (32 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val textNormal8: TextStyle = TextStyle(
        fontSize = (8 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal
    ),
    val textNormal12: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val textNormal10: TextStyle = TextStyle(
        fontSize = (10 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val textNormal12Gray: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold,
        color = Color.Gray
    ),
    val textNormal12h24: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold,
        lineHeight = 24.sp
    ),
    val textNormal14h18: TextStyle = TextStyle(
        fontSize = (14 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold,
        lineHeight = 18.sp
    ),
    val textNormal16: TextStyle = TextStyle(
        fontSize = (16 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val textNormal16Blue: TextStyle = TextStyle(
        fontSize = (16 / density).sp,
        color = ColorPalette.blue,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val textMono14: TextStyle = TextStyle(
        fontSize = (14 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Normal
    ),

    val textMono12Gray: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Normal,
        color = Color.Gray
    ),
    val textMono12: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val textMono24Blue: TextStyle = TextStyle(
        fontSize = (24 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Bold,
        color = ColorPalette.blue
    ),
    val textMono24Green: TextStyle = TextStyle(
        fontSize = (24 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Bold,
        color = ColorPalette.green
    ),
) {
    // Uses the smaller of the two densities.
    constructor(
        currentDensity: Float,
        maxDensity: Float
    ) : this((if (currentDensity < maxDensity) (currentDensity) else (maxDensity)))
}
