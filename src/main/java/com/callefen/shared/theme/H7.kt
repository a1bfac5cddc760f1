/*
 * Pairs a text color with regular(12, 16, color) and exposes only its medium variant with
 * smallSpace applied.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

data class H7(
    val color: Color,
    private val reg: TextStyle = regular(12, 16, color),
    val med: TextStyle = reg.asMedium.smallSpace
)
