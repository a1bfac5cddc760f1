/*
 * Declares the contract of a chat message store without implementing it. Loading members are
 * suspend functions that return nothing, so their results reach callers only through the
 * observeMessages StateFlow of MessagesResult values.
 */
package com.callefen.chat.data

import com.callefen.chat.model.Message

import kotlinx.coroutines.flow.StateFlow

interface ChatDataSource {
    /**
     * The default values give an empty result: no messages, allMessagesRetrieved false and
     * newMessages zero.
     */
    data class MessagesResult(
        val messages: List<Message> = emptyList(),
        val allMessagesRetrieved: Boolean = false,
        val newMessages: Int = 0
    )

    fun chatEnabled(): Boolean

    fun logout()

    suspend fun getEarlierMessages()

    suspend fun markMessagesAsUnread()

    suspend fun getUnreadMessageCount(): Int

    suspend fun getInitialMessages()

    suspend fun getMessages()

    fun clearIfThereAreNew(): Boolean

    fun addMessage(message: Message)

    fun setMessageCount(count: Int)

    val observeMessages: StateFlow<MessagesResult>

    suspend fun sendMessage(message: String, profile: String)
}
