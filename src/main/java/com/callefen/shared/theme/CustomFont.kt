/*
 * Holds one single-font FontFamily each for regular and bold Roboto and for regular and bold
 * Roboto Mono, loaded from font resources.
 */
package com.callefen.shared.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

object CustomFont {
    val fontMonospaceNormal = FontFamily(
            Font(R.font.roboto_mono_regular)
    )
    val fontMonospaceBold = FontFamily(
            Font(R.font.roboto_mono_bold)
    )
    val fontBold = FontFamily(
            Font(R.font.roboto_bold)
    )
    val fontNormal = FontFamily(
            Font(R.font.roboto_regular)
    )
}
