/*
 * Holds the app's fixed Compose colors as object properties. Most are built from packed color
 * values, and a few are translucent variants of black made by the private opacity helper.
 */
package com.callefen.common.ui

import androidx.compose.ui.graphics.Color

object ColorPalette {
    val blue = Color(4278219750)
    val transparentBlue = Color(2147513318)
    val blueDark = Color(4281303462)
    val white = Color(4294967295)
    val red = Color(4293273623)
    val redLight = Color(4293208087)
    val redDark = Color(4290394425)
    val yellow = Color(4294945536)
    val green = Color(4281383784)
    val black = Color(4278190080)
    /**
     * These read black, so they must stay below it, because object properties initialize in
     * declaration order; each keeps black's RGB and sets its alpha to the given fraction.
     */
    val black70 = black.opacity(0.7F)
    val black50 = black.opacity(0.5F)
    val black25 = black.opacity(0.25F)
    val black10 = black.opacity(0.1F)
    val gray = Color(4293454315)
    val grayText = Color(4285887861)
    val gray_light = Color(4294309365)
    val gray_dark = Color(4288126625)
    val gray_menu = Color(4288322202)
    val gray_divider = Color(1860757995)
    val grayDividerDarker = Color(4293059298)
    val gray_background = black.opacity(0.24F)
    val gray_disabled = Color(787016171)
    val gray_alert = Color(4278196787)
    val transparent = Color(16777215)

    val dividerLineColor = Color(4292011752)

    val rippleComposeOverColor = Color(4286951092)

    val sliderTickColour = Color(4283607295)
    val sliderTrackColor = Color(4288269567)

    val aboutTextDividerColor = Color(4292401368)

    /**
     * Built from the same value as blue, so the two compare equal.
     */
    val nextButtonActiveColor = Color(4278219750)

    val editTextBackgroundColor = Color(4278213802)

    val signInDisabledColor = Color(4286362589)

    /**
     * Replaces alpha rather than scaling it, so 0.5F gives half opacity whatever the receiver's
     * alpha was; this takes the components from the receiver color, not from the palette's own
     * red, green and blue.
     */
    private fun Color.opacity(percent: Float): Color = Color(
        red = this.red,
        green = this.green,
        blue = this.blue,
        alpha = percent,
    )
}
