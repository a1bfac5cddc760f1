/*
 * Converts user events between entity and domain form, copying source, type and registration id
 * unchanged. Only the subtype changes shape: map parses its string with
 * UserEventSubType.fromString, and reverse writes back its value string.
 */
package com.callefen.aria.data.mapper

import com.callefen.aria.data.model.UserEventEntity
import com.callefen.aria.domain.model.UserEvent
import com.callefen.aria.domain.model.UserEventSubType
import javax.inject.Inject

class UserEventMapper @Inject constructor() : Mapper<UserEvent, UserEventEntity>() {
    override fun map(from: UserEventEntity): UserEvent =
        UserEvent(
            from.eventSource,
            from.eventType,
            UserEventSubType.fromString(from.eventSubType),
            from.registrationId,
        )

    override fun reverse(to: UserEvent): UserEventEntity =
        UserEventEntity(
            to.eventSource,
            to.eventType,
            to.eventSubType.value,
            to.registrationId,
        )
}
