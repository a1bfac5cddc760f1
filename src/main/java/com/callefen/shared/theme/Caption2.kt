/*
 * Caption2 styles; unlike the other holders, mono ends with smallSpace rather than noSpace.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

class Caption2(
    color: Color,
) {
    val reg = regular(10, 14, color).space
    val mono = reg.asMono.smallSpace
}
