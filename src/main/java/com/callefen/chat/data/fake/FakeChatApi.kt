/*
 * Answers ChatApi calls with fixed results and no network. Each of the three fetches returns an
 * empty list, and sendMessage returns a ChatSendMessageEntity whose fields are all empty.
 * ChatRepositoryFake calls only sendMessage.
 */
package com.callefen.chat.data.fake

import com.callefen.chat.data.ChatApi
import com.callefen.chat.data.entity.ChatInfoEntity
import com.callefen.chat.data.entity.ChatMessageEntity
import com.callefen.chat.data.entity.ChatSendMessageEntity
import com.callefen.chat.model.MessageDestinationEntity
import com.callefen.chat.model.MessageRequestFromServerEntity
import com.callefen.chat.model.ReadMessagesEntity

class FakeChatApi : ChatApi {
    /**
     * Returns an empty list whatever size and sort are given.
     */
    override suspend fun getMessagesInitialMessages(
        size: Int,
        sort: String
    ): List<ChatMessageEntity> {
        // No fake messages from the server
        return listOf()
    }

    /**
     * Ignores since, size and sort, so polling through this method never finds new messages.
     */
    override suspend fun getMessagesSince(
        since: String,
        size: Int,
        sort: String
    ): List<ChatMessageEntity> {
        // No fake messages from the server
        return listOf()
    }

    /**
     * Returns an empty list for any before cursor, so paging back through it ends at once.
     */
    override suspend fun getMessagesBefore(
        before: String,
        size: Int,
        sort: String
    ): List<ChatMessageEntity> {
        // No fake messages from the server
        return listOf()
    }

    /**
     * The message argument is never read, and the same fixed entity comes back each time.
     */
    override suspend fun sendMessage(message: MessageDestinationEntity): ChatSendMessageEntity {
        // Mock implementation of sendMessage
        return ChatSendMessageEntity(
            id = "",
            createdDate = "",
            textMessage = ""
        )
    }

    override suspend fun sendMessageFrom(message: MessageRequestFromServerEntity): ChatSendMessageEntity {
        TODO("Not yet implemented")
    }

    override suspend fun readMessages(since: ReadMessagesEntity) {
        TODO("Not yet implemented")
    }

    override suspend fun getNewMessages(): ChatInfoEntity {
        TODO("Not yet implemented")
    }
}
