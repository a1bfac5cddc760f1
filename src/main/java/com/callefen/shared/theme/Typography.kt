/*
 * Builds text styles from a regular W400 base, then derives variants through extension properties
 * that each return a modified copy.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

fun TextStyle.color(color: Color) = copy(color = color)
/**
 * Sizes are whole sp units: regular(14, 20, c) yields 14sp text on a 20sp line.
 */
internal fun regular(fs: Int, lh: Int, color: Color) = TextStyle(
    color = color, fontSize = fs.sp, fontWeight = FontWeight.W400, fontFamily = CustomFont.fontNormal, lineHeight = lh.sp
)

internal val TextStyle.asMedium get() = copy(fontWeight = FontWeight.W600)
/**
 * asBold changes only the font family and keeps whatever weight the style already has.
 */
internal val TextStyle.asBold get() = copy(fontFamily = CustomFont.fontBold)
internal val TextStyle.asMono get() = copy(fontFamily = CustomFont.fontMonospaceNormal)
internal val TextStyle.noSpace get() = withSpace(0f)
internal val TextStyle.smallSpace get() = withSpace(0.25f)
internal val TextStyle.space get() = withSpace(0.5f)
/**
 * Letter spacing is in sp, so noSpace, smallSpace and space give 0, 0.25 and 0.5sp.
 */
private fun TextStyle.withSpace(space: Float = 0.5f) = copy(letterSpacing = space.sp)
