/*
 * Holds the four prebuilt bubble styles and hands back one of them from the sender and SMS flags.
 */
package com.callefen.chat.chatui

import com.callefen.chat.chatui.ChatMessageStyleSelector.ChatMessageStyle

class ChatMessageStyles(
    private val mySmsMessage: ChatMessageStyle,
    private val receivedSmsMessage: ChatMessageStyle,
    private val myMessage: ChatMessageStyle,
    private val receivedMessage: ChatMessageStyle,
) {

    /**
     * The four branches cover every flag pair; for example, false and false falls to else and
     * gives receivedMessage.
     */
    fun select(
        isMyMessage: Boolean,
        isSms: Boolean
    ): ChatMessageStyle = when {
        isMyMessage && isSms -> mySmsMessage
        isMyMessage && !isSms -> this.myMessage
        !isMyMessage && isSms -> receivedSmsMessage
        else -> receivedMessage
    }
}
