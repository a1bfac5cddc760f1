/*
 * Wraps content in NuvoTheme using one shared AppColors built with its default values.
 */
package com.callefen.shared.theme

import androidx.compose.runtime.Composable

val defaultColors = AppColors()

@Composable
fun DefaultNuvoTheme(content: @Composable () -> Unit) {
    NuvoTheme(defaultColors, content = content)
}
