package com.callefen.chat.chatui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object ChatTheme {

    /**
     * Reads LocalChatColors, so it is only valid during composition.
     */
    val colors: ChatColors
        @Composable
        @ReadOnlyComposable
        get() = LocalChatColors.current
}
