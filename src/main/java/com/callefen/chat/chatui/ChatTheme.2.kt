package com.callefen.chat.chatui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.callefen.shared.theme.NuvoPalette

/**
 * Static local: providing a new value recomposes the whole subtree, not only the readers.
 */
internal val LocalChatColors = staticCompositionLocalOf {
    firstDesignChatColors
}

val chatColorsDark = ChatColors(
    inboxBackground = NuvoPalette.Blue.S90,
    surfaceBackground = NuvoPalette.Blue.S100,
    highlightBackground = NuvoPalette.Tones.S100,
    lowlightBackground = NuvoPalette.Grey.S90,
    textHigh = NuvoPalette.Tones.S50
)

@Composable
fun ChatTheme(
    content: @Composable () -> Unit
) {
    // Passes on the current value, so content sees an enclosing provider's colors, or the default
    // when none exists.
    CompositionLocalProvider(
        LocalChatColors provides LocalChatColors.current,
        content = content
    )
}
