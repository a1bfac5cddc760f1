/*
 * Converts chat API entities and realtime payloads into the Message model. It parses ISO date
 * strings and compares medium and status strings without regard to case.
 */
package com.callefen.chat.data.entity

import com.callefen.chat.model.Message
import com.callefen.common.util.fromIsoLongToDateInstant

object ChatMessageMapper {
    fun map(entities: List<ChatMessageEntity>) =
        entities.map { map(it) }

    /**
     * A message sent from this device is always authored as self and marked read. Ownership
     * compares the creator's profile id with profileId, ignoring case.
     */
    fun map(message: ChatSendMessageEntity, profileId: String) =
        Message(
            id = message.id,
            author = "self",
            text = message.textMessage,
            dateFromServer = message.createdDate,
            date = message.createdDate.fromIsoLongToDateInstant(),
            myMessage = message.createdByProfileId.equals(profileId, true),
            isSms = false,
            isRead = true
        )

    /**
     * Only this overload passes first through; the other overloads leave Message's default.
     */
    fun map(message: ChatMessageEntity) =
        Message(
            id = message.id,
            author = message.sender,
            text = message.textMessage,
            dateFromServer = message.createdDate,
            date = message.createdDate.fromIsoLongToDateInstant(),
            myMessage = message.myMessage,
            isSms = message.medium.isSms(),
            isRead = message.inAppStatus.isRead(),
            first = message.first
        )

    /**
     * Counts as read only when status equals read, ignoring case, so an accepted status stays
     * unread here, unlike with isRead.
     */
    fun toMessage(entity: RealtimeMessageEntity, profileId: String) =
        Message(
            id = entity.id,
            author = entity.sender,
            text = entity.textMessage,
            date = entity.createdDate.fromIsoLongToDateInstant(),
            dateFromServer = entity.createdDate,
            myMessage = entity.createdByProfileId.equals(profileId, true),
            isRead = entity.status.equals("read", true),
            isSms = entity.medium.isSms()
        )

    private fun String.isSms(): Boolean {
        return this.equals("sms", true)
    }

    /**
     * For example, ACCEPTED or Read gives true, while null or an empty string gives false.
     */
    private fun String?.isRead(): Boolean {
        return !this.isNullOrEmpty() && (this.equals("read", true) || this.equals("accepted", true))
    }
}
