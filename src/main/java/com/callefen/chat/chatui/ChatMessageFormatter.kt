package com.callefen.chat.chatui

import com.callefen.chat.model.ChatListItem
import com.callefen.chat.model.Message

/**
 * One output item per input, same order. Example: received from A, from A, then from A by SMS
 * gives flags true, false, true.
 */
object ChatMessageFormatter {
    /**
     * Wraps each message with a flag telling whether it starts a new sequence: a received
     * message that is the first one, or whose author or SMS flag differs from the previous
     * message. The user's own messages are never flagged.
     */
    fun formatChatMessages(msgs: List<Message>): List<ChatListItem.ChatMessage> =
        if (msgs.isEmpty()) emptyList()
        else listOf(
            ChatListItem.ChatMessage(
                message = msgs.first(),
                showAuthor = !msgs.first().myMessage
            )
        ) + msgs.zipWithNext { prev, next ->
            ChatListItem.ChatMessage(
                message = next,
                showAuthor = !next.myMessage
                        && (prev.author != next.author || prev.isSms != next.isSms)
            )
        }
}
