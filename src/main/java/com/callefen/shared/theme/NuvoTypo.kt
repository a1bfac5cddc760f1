package com.callefen.shared.theme

import androidx.compose.ui.text.TextStyle

/**
 * A lone reg argument picks the secondary constructor, since Kotlin prefers overloads needing no
 * defaults.
 */
data class NuvoTypo(
    val reg: TextStyle = TextStyle(),
    val medium: TextStyle = TextStyle(),
    val semiBold: TextStyle = TextStyle(),
    val bold: TextStyle = TextStyle(),
) {
    // Derives the medium, semi-bold and bold variants from the regular style.
    constructor(reg: TextStyle) : this(reg, reg.asNotoMedium, reg.asSemiBold, reg.asNotoBold)
}
