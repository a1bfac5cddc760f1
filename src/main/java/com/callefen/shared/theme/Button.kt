/*
 * Button styles med and small differ only in the first argument to regular.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

class Button(
    color: Color
) {
    val med = regular(16, 24, color).space.asMedium
    val small = regular(14, 24, color).space.asMedium
}
