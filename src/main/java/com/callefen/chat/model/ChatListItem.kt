/*
 * Models chat list rows: day headers, messages that can hide their author, and a
 * start-of-conversation note.
 */
package com.callefen.chat.model

sealed class ChatListItem {
    data class DayHeader(val title: String) : ChatListItem()
    data class ChatMessage(val message: Message, val showAuthor: Boolean = true) : ChatListItem()
    data class StartOfConversation(val text: String) : ChatListItem()
}
