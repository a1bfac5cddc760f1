/*
 * Body2 styles; mono and medMono default to variants of reg, so passing a different reg changes
 * them too.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

class Body2(
    color: Color,
    val reg: TextStyle = regular(14, 18, color).space,
    val mono: TextStyle = reg.asMono.noSpace,
    val medMono: TextStyle = reg.asMedium.asMono.noSpace,
)
