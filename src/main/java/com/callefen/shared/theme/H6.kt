/*
 * Pairs a text color with a style built from regular(14, 18, color).space and exposes only its
 * bold variant; defaults are evaluated left to right, so reg must stay ahead of bold.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

data class H6(
    val color: Color,
    private val reg: TextStyle = regular(14, 18, color).space,
    val bold: TextStyle = reg.asBold
)
