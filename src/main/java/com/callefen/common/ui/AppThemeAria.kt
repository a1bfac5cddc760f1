/*
 * Wraps the given content in NuvoTheme with no other settings.
 */
package com.callefen.common.ui

import androidx.compose.runtime.Composable

@Composable
fun AriaNuvoTheme(content: @Composable () -> Unit) {
    NuvoTheme(
        content = content
    )
}
