/*
 * Derives medium and bold H4 styles from a spaced regular(18, 24, color) base.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

class H4(color: Color) {
    val reg = regular(18, 24, color).space
    val med = reg.asMedium
    val bold = reg.asBold
}
