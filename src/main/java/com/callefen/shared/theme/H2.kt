/*
 * Derives medium, medium-mono and mono H2 styles from a private regular(24, 32, color) base,
 * declared first so the later defaults can read it.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

data class H2(
        val color: Color,
        private val reg: TextStyle = regular(24, 32, color),
        val medium: TextStyle = reg.asMedium.space,
        val mediumMono: TextStyle = reg.asMedium.asMono,
        val mono: TextStyle = reg.asMono
)
