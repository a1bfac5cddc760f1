/*
 * Stores reminders and their notification times in the local database and publishes the full list
 * to observers. Every database call runs on the injected IO dispatcher. addReminder and
 * deleteReminder both end by calling refreshRemindersList. That method reloads every reminder with
 * its notifications and emits the mapped list through a shared flow.
 */
package com.callefen.aria.view.reminders.repository

import com.callefen.aria.view.reminders.database.dao.NotificationDao
import com.callefen.aria.view.reminders.database.dao.ReminderDao
import com.callefen.aria.view.reminders.entity.NotificationEntity
import com.callefen.aria.view.reminders.mapper.ReminderMapper
import com.callefen.aria.view.reminders.model.Reminder
import com.callefen.common.util.CoroutineModule
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class ReminderRepository @Inject constructor(
    @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val notificationsDao: NotificationDao,
    private val remindersDao: ReminderDao,
    private val reminderMapper: ReminderMapper
) : ReminderDataSource {

    /**
     * A default MutableSharedFlow has no replay. A collector that subscribes after an emit sees
     * nothing until the next refresh, and an emit with no collectors is dropped.
     */
    private val publishReminder = MutableSharedFlow<List<Reminder>>()
    override val observeReminders: SharedFlow<List<Reminder>> = publishReminder

    override suspend fun addReminder(reminder: Reminder) {
        withContext(dispatcher) {
            // The id returned by this insert links each notification row to the new reminder.
            val reminderId = remindersDao.insertReminder(reminderMapper.reverse(reminder))
            reminder.notifications.forEach {
                notificationsDao.insertNotification(
                    NotificationEntity(
                        reminderId,
                        calendarID = it.calendarId,
                        time = it.time,
                        0
                    )
                )
            }
            refreshRemindersList()
        }
    }

    override suspend fun deleteReminder(reminderId: Long) {
        withContext(dispatcher) {
            remindersDao.deleteReminder(reminderId = reminderId)
            notificationsDao.deleteNotification(reminderId)
        }
        // This call comes after leaving withContext, because refreshRemindersList switches to the
        // dispatcher itself.
        refreshRemindersList()
    }

    override suspend fun refreshRemindersList() {
        withContext(dispatcher) {
            publishReminder.emit(
                remindersDao.getReminders().map {
                    reminderMapper.map(
                        reminderEntity = it,
                        notifications = notificationsDao.getNotifications(it.id.toLong())
                    )
                }
            )
        }
    }

    override suspend fun setEnabled(enabledNotification: Boolean, reminderId: Long) {
        withContext(dispatcher) {
            // No refresh follows this update, so observers see the new enabled state only in the
            // next list that is emitted.
            remindersDao.setEnabled(enabledNotification, reminderId)
        }
    }
}
