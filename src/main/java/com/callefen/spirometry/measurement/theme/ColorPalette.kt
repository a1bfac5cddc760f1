/*
 * Defines the raw color constants that AppColors maps onto roles. Each is a Compose ARGB color.
 * Some are derived from an earlier entry by the private opacity helper, which keeps the RGB and
 * replaces the alpha. Some names share the same value, such as blue and blueDot1.
 */
package com.callefen.spirometry.measurement.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    val paleBlue = Color(0xFFE6F0F2)
    val blue = Color(0xFF0073E6)
    val blueDot1 = Color(0xFF0073E6)
    val blueDot2 = Color(0xFF72B3F3)
    val blueDot3 = Color(0xFFB6D9FA)
    val whiteDot1 = Color(0xFF8CC1F5)
    val whiteDot2 = Color(0xFFC3DFFA)
    val whiteDot3 = Color(0xFFFFFFFF)
    val transparentBlue = Color(0x800073E6)
    /**
     * These read blue, which is declared above, so it is already set when these initializers run.
     * The alpha is replaced rather than scaled, so 0.50f on the opaque blue gives exactly 0.5.
     */
    val transparentBlue50 = blue.opacity(0.50f)
    val transparentBlue18 = blue.opacity(0.18f)
    val blueDark = Color(0xFF2F81A6)
    val blueLight = Color(0xFFE4F2FF)
    val white = Color.White
    val red = Color(0xFFE62817)
    val redLight = Color(0xFFE52817)
    val redDark = Color(0xFFBA3939)
    val redPure = Color(0xFFFF0000)
    val yellow = Color(0xFFFFAB00)
    val green = Color(0xFF00D97E)
    val black = Color.Black
    /**
     * Black at the given alpha, with the RGB unchanged.
     */
    val black70 = black.opacity(0.70f)
    val black50 = black.opacity(0.50f)
    val black25 = black.opacity(0.25f)
    val black10 = black.opacity(0.10f)
    val grayLight = Color(0xFFF5F5F5)
    val gray_1percent = Color(0xFFEDF8FA)
    val gray = Color(0xFFE8E9EB)
    val gray_d2 = Color(0xFFD2E6E8)
    val gray_d2_0d7 = gray_d2.opacity(0.7f)
    val gray_c4 = Color(0xFFC4C4C4)
    val gray_dark = Color(0xFF979EA1)
    val grayText = Color(0xFF707070)
    val grayDisabled = Color(0x2EE8E9EB)
    val gray_alert = Color(0xFF001A33)
    val transparent = Color(0x00FFFFFF)

    // Same RGB with the given alpha
    private fun Color.opacity(percent: Float): Color =
        Color(this.red, this.green, this.blue, percent)
}
