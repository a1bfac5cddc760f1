/*
 * Shares one AppColors built from defaults and applies it through NuvoTheme.
 */
package com.callefen.spirometry.measurement.theme

import androidx.compose.runtime.Composable

val defaultColors: AppColors = AppColors()

@Composable
fun DefaultNuvoTheme(
    content: @Composable () -> Unit
) {
    NuvoTheme(colors = defaultColors, content = content)
}
