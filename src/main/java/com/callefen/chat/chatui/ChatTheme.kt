package com.callefen.chat.chatui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import com.callefen.shared.theme.NuvoPalette

object ChatTheme {

    /**
     * The getter is read-only composable, so it can only be called from composable code, and it
     * returns whatever LocalChatColors holds at that point.
     */
    val colors: ChatColors
        @Composable
        @ReadOnlyComposable
        get() = LocalChatColors.current
}

/**
 * When nothing provides a value, readers get firstDesignChatColors. Being static, a changed value
 * recomposes the whole provided subtree rather than tracking individual reads.
 */
internal val LocalChatColors = staticCompositionLocalOf {
    firstDesignChatColors
}

val chatColorsDark = ChatColors(
    inboxBackground = NuvoPalette.Blue.s90,
    surfaceBackground = NuvoPalette.Blue.s100,
    highlightBackground = NuvoPalette.Tones.s100,
    lowlightBackground = NuvoPalette.Grey.s90,
    textHigh = NuvoPalette.Tones.s50
)

@Composable
fun ChatTheme(
    content: @Composable () -> Unit
) {
    // This re-provides the value already in scope, so content sees the same colors as the caller,
    // or the default if none were set.
    CompositionLocalProvider(
        LocalChatColors provides LocalChatColors.current,
        content = content
    )
}
