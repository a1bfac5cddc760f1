package com.callefen.aria.view.reminders.mapper

import com.callefen.aria.data.mapper.Mapper
import com.callefen.aria.domain.model.Notification
import com.callefen.aria.view.reminders.entity.NotificationEntity
import javax.inject.Inject

class NotificationMapper @Inject constructor() :
    Mapper<Notification, NotificationEntity>() {
    /**
     * The entity field is calendarID and the model field is calendarId; both directions keep the
     * order reminderId, calendar id, time, value.
     */
    override fun map(from: NotificationEntity): Notification = with(from) {
        Notification(reminderId, calendarID, time, value)
    }

    override fun reverse(to: Notification): NotificationEntity = with(to) {
        NotificationEntity(reminderId, calendarId, time, value)
    }
}
