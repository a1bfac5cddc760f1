/*
 * Gives module-internal callers a default theme wrapper that simply delegates to NuvoTheme.
 */
package com.callefen.common.ui

import androidx.compose.runtime.Composable

@Composable
internal fun DefaultNuvoTheme(
    content: @Composable () -> Unit
) {
    NuvoTheme(content)
}
