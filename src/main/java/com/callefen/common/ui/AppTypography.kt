package com.callefen.common.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

data class AppTypography(
    val density: Float = 1.0f,
    val TextNormalLarge: TextStyle = TextStyle(
        fontSize = (48 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val TextNormal20: TextStyle = TextStyle(
        fontSize = 20.sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val TextNormal20Gray: TextStyle = TextStyle(
        fontSize = (20 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal,
        color = Color.Gray
    ),
    val TextNormal20h24: TextStyle = TextStyle(
        fontSize = (20 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal,
        lineHeight = 24.sp,
        color = Color.Black
    ),
    val TextBold: TextStyle = TextStyle(
        fontSize = (19 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val TextNormal18: TextStyle = TextStyle(
        fontSize = (18 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal
    ),
    val TextBold12Black: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val TextBold12White: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        color = Color.White
    ),
    val TextBold14: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal
    ),
    val TextBold16: TextStyle = TextStyle(
        fontSize = (16 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        lineHeight = 18.sp,
        color = Color.Black
    ),
    val TextMonoBold16: TextStyle = TextStyle(
        fontSize = (16 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Bold,
        color = Color.Black
    ),
    val TextBold18: TextStyle = TextStyle(
        fontSize = (18 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val TextBold22: TextStyle = TextStyle(
        fontSize = (22 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
    ),
    val TextBold24: TextStyle = TextStyle(
        fontSize = (24 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val TextBold26: TextStyle = TextStyle(
        fontSize = (26 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal
    ),
    val TextBold28: TextStyle = TextStyle(
        fontSize = (28 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal
    ),
    val TextBold58: TextStyle = TextStyle(
        fontSize = (58 / density).sp,
        fontFamily = appBold,
        fontWeight = FontWeight.Normal,
        lineHeight = 0.9.em
    ),
    val TextNormal: TextStyle = TextStyle(
        fontSize = (18 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val TextNormal24: TextStyle = TextStyle(
        fontSize = (24 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val TextNormal20Blue: TextStyle = TextStyle(
        fontSize = (20 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold,
        color = Color.Blue
    ),
    val TextNormal14: TextStyle = TextStyle(
        fontSize = (14 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val TextNormal15: TextStyle = TextStyle(
        fontSize = (15 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val TextNormal32: TextStyle = TextStyle(
        fontSize = (32 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val TextNormal8: TextStyle = TextStyle(
        fontSize = (8 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Normal
    ),
    val TextNormal12: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val TextNormal10: TextStyle = TextStyle(
        fontSize = (10 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val TextNormal12Gray: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold,
        color = Color.Gray
    ),
    val TextNormal12h24: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold,
        lineHeight = 24.sp
    ),
    val TextNormal14h18: TextStyle = TextStyle(
        fontSize = (14 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold,
        lineHeight = 18.sp
    ),
    val TextNormal16: TextStyle = TextStyle(
        fontSize = (16 / density).sp,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val TextNormal16Blue: TextStyle = TextStyle(
        fontSize = (16 / density).sp,
        color = ColorPalette.blue,
        fontFamily = appNormal,
        fontWeight = FontWeight.Bold
    ),
    val TextMono14: TextStyle = TextStyle(
        fontSize = (14 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Normal
    ),

    val TextMono12Gray: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Normal,
        color = Color.Gray
    ),
    val TextMono12: TextStyle = TextStyle(
        fontSize = (12 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Normal,
        color = Color.Black
    ),
    val TextMono24Blue: TextStyle = TextStyle(
        fontSize = (24 / density).sp,
        fontFamily = appMono,
        fontWeight = FontWeight.Bold,
        color = ColorPalette.blue
    ),
    val TextMono24Green: TextStyle = TextStyle(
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
