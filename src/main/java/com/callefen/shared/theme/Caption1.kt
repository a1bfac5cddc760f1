/*
 * Caption1 styles; mono and medMono are both built on reg, so they follow changes to reg.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

class Caption1(
    color: Color
) {
    val reg = regular(12, 16, color).smallSpace
    val mono = reg.asMono.noSpace
    val medMono = reg.asMedium.asMono.noSpace
}
