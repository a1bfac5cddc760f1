/*
 * Groups button colors from the theme palette; on-primary and disabled content both reuse white,
 * disabled primary is fixed.
 */
package com.callefen.shared.widget

import androidx.compose.ui.graphics.Color
import com.callefen.shared.theme.ColorPalette

internal object ButtonPalette {
    val white = ColorPalette.neutral2.s100
    val primary = ColorPalette.primary.s700
    val onPrimary = white

    val colorPrimaryDisabled = Color(0x800073E6)
    val disabledContentColor = onPrimary
}
