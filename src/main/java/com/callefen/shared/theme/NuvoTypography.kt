/*
 * Each heading, body and label default passes its size, line height and letter spacing to base,
 * which fixes weight W400 and the regular Noto family; NuvoTypo then derives the other variants
 * from that result. The three button defaults share one 18 sp base at W600, and the link style
 * also adds an underline.
 */
package com.callefen.shared.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Color is read only by the default arguments, so a caller passing its own h1 keeps that style's
 * color.
 */
data class NuvoTypography(
    private val color: Color = Color.Black,
    val h1: NuvoTypo =
        NuvoTypo(reg = base(fontSize = 32, lineHeight = 44, letterSpacing = 0.32f, color)),
    val h2: NuvoTypo =
        NuvoTypo(reg = base(fontSize = 24, lineHeight = 32, letterSpacing = 0.48f, color)),
    val h3: NuvoTypo =
        NuvoTypo(reg = base(fontSize = 20, lineHeight = 24, letterSpacing = 0.08f, color)),
    val h4: NuvoTypo =
        NuvoTypo(reg = base(fontSize = 16, lineHeight = 24, letterSpacing = 0.16f, color)),
    val body: NuvoTypo =
        NuvoTypo(reg = base(fontSize = 16, lineHeight = 20, letterSpacing = 0.06f, color)),
    val label: NuvoTypo =
        NuvoTypo(reg = base(fontSize = 12, lineHeight = 16, letterSpacing = 0.24f, color)),
    val button: TextStyle = baseButton(color).asSemiBold,
    val textLink: TextStyle = baseButton(color).asSemiBold.asUnderline,
    val textButton: TextStyle = baseButton(color).asSemiBold,
)

/**
 * Button and textButton both take this result plus W600, so they are equal unless overridden.
 */
private fun baseButton(color: Color): TextStyle {
    return base(fontSize = 18, color = color, lineHeight = 24, letterSpacing = 0.18f)
}

@Stable
private fun base(
    fontSize: Int,
    lineHeight: Int,
    letterSpacing: Float,
    color: Color,
): TextStyle {
    // Int values become sp: h1's 32 and 44 give 32.sp text on a 44.sp line.
    return TextStyle(
        color = color,
        fontSize = fontSize.sp,
        fontWeight = FontWeight.W400,
        fontFamily = NotoFont.reg,
        letterSpacing = letterSpacing.sp,
        lineHeight = lineHeight.sp,
    )
}

/**
 * Swaps only the font family and keeps weight W400; asNotoBold works the same way.
 */
@Stable
internal val TextStyle.asNotoMedium: TextStyle
    get() = this.copy(fontFamily = NotoFont.medium)

@Stable
internal val TextStyle.asSemiBold: TextStyle
    get() = this.copy(fontWeight = FontWeight.W600)

@Stable
internal val TextStyle.asUnderline: TextStyle
    get() = this.copy(textDecoration = TextDecoration.Underline)

/**
 * h1.bold, for example, stays 32 sp and W400 with only the family swapped.
 */
@Stable
internal val TextStyle.asNotoBold: TextStyle
    get() = this.copy(fontFamily = NotoFont.bold)
