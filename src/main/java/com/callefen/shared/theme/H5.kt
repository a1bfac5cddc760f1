/*
 * Derives spaced bold and medium H5 styles and a noSpace medium-mono style from a spaced
 * regular(16, 20, color) base.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

data class H5(
        val color: Color,
        val reg: TextStyle = regular(16, 20, color).space,
        val bold: TextStyle = reg.asBold.space,
        val med: TextStyle = reg.asMedium.space,
        val medMono: TextStyle = reg.asMedium.asMono.noSpace
)
