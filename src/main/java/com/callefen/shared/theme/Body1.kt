/*
 * Body1 styles; mono is built on reg, so it follows changes to reg.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

class Body1(
    color: Color
) {
    val reg = regular(16, 20, color).space
    val mono = reg.asMono.noSpace
}
