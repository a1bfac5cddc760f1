/*
 * Groups the app's text styles; each default is built from the one color parameter, some as single
 * styles and the rest as holder classes of related styles.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * copy(color = x) reuses the current styles as they are, so changing only color this way does not
 * recolor them.
 */
data class AppTypography(
    val color: Color = Color.Black,

    val display1: TextStyle = regular(48, 56, color).asMono,

    val h1: TextStyle = regular(30, 38, color),

    val h2: H2 = H2(color),

    val h3: TextStyle = regular(24, 32, color).space,

    val h4: H4 = H4(color),

    val h5: H5 = H5(color),

    val h6: H6 = H6(color),

    val h7: H7 = H7(color),

    val body1: Body1 = Body1(color),

    val body2: Body2 = Body2(color),

    val caption1: Caption1 = Caption1(color),

    val caption2: Caption2 = Caption2(color),

    val button: Button = Button(color),
)
