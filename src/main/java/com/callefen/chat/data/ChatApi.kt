/*
 * Declares the Retrofit endpoints of the messaging service: chat info, paged message history, read
 * commands and message sending. Retrofit supplies the implementation, and each call suspends until
 * the response is parsed.
 */
package com.callefen.chat.data

import com.callefen.chat.data.entity.ChatInfoEntity
import com.callefen.chat.data.entity.ChatMessageEntity
import com.callefen.chat.data.entity.ChatSendMessageEntity
import com.callefen.chat.model.MessageDestinationEntity
import com.callefen.chat.model.MessageRequestFromServerEntity
import com.callefen.chat.model.ReadMessagesEntity

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatApi {
    @GET("services/messaging-service/api/chatInfo")
    suspend fun getNewMessages(): ChatInfoEntity

    /**
     * Returns at most size messages created after since, newest first under the default sort.
     */
    @GET("services/messaging-service/api/messages")
    suspend fun getMessagesSince(
        @Query("createdDate.greaterThan") since: String,
        @Query("size") size: Int,
        @Query("sort") sort: String = sortCreatedBy,
    ): List<ChatMessageEntity>

    /**
     * Has no date filter, so it returns the newest size messages.
     */
    @GET("services/messaging-service/api/messages")
    suspend fun getMessagesInitialMessages(
        @Query("size") size: Int,
        @Query("sort") sort: String = sortCreatedBy,
    ): List<ChatMessageEntity>

    /**
     * Returns messages created before before, for paging back through older history.
     */
    @GET("services/messaging-service/api/messages")
    suspend fun getMessagesBefore(
        @Query("createdDate.lessThan") before: String,
        @Query("size") size: Int,
        @Query("sort") sort: String = sortCreatedBy,
    ): List<ChatMessageEntity>

    /**
     * Posts a read marker to the command endpoint and expects no response body.
     */
    @POST("services/messaging-service/api/sendCommand")
    suspend fun readMessages(@Body since: ReadMessagesEntity)

    @POST("services/messaging-service/api/sendMessage")
    suspend fun sendMessage(@Body message: MessageDestinationEntity): ChatSendMessageEntity

    /**
     * Uses the same path as sendMessage but sends a different request body type.
     */
    @POST("services/messaging-service/api/sendMessage")
    suspend fun sendMessageFrom(@Body message: MessageRequestFromServerEntity): ChatSendMessageEntity

    companion object {
        /**
         * Field and direction are joined by a comma; desc puts the newest messages first.
         */
        const val sortCreatedBy = "createdDate,desc"
    }
}
