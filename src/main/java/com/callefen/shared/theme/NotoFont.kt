/*
 * Declares three Compose font families for regular, bold and medium text, each wrapping a single
 * Noto font resource.
 */
package com.callefen.shared.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

object NotoFont {
    val reg = FontFamily(
        Font(
            R.font.noto
        )
    )
    val bold = FontFamily(
        Font(
            R.font.noto_bold
        )
    )
    val medium = FontFamily(Font(R.font.noto_medium))
}
