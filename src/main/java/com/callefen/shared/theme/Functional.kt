/*
 * Groups success, warning and error colors, defaulting each to the matching NuvoPalette function
 * tone.
 */
package com.callefen.shared.theme

import androidx.compose.ui.graphics.Color

data class Functional(
        val success: Color = NuvoPalette.Function.Success.green,
        val warning: Color = NuvoPalette.Function.Warning.yellow,
        val error: Color = NuvoPalette.Function.Error.shade
)
