package com.callefen.aria.view.reminders.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.domain.model.Notification
import com.callefen.aria.view.reminders.entity.NotificationEntity
import javax.inject.Inject

class NotificationMapper @Inject constructor() :
    Mapper<Notification, NotificationEntity>() {
    /**
     * The entity field is calendarID and the model field is calendarId; the model's reminderId is
     * the entity's adherenceId, the reminder it belongs to, in both directions.
     */
    override fun map(from: NotificationEntity): Notification = with(from) {
        Notification(adherenceId, calendarID, time, value)
    }

    override fun reverse(to: Notification): NotificationEntity = with(to) {
        NotificationEntity(reminderId, calendarId, time, value)
    }
}
