/*
 * Holds the reminder being created or edited and publishes it to screens as a UiModel, while
 * errors go out separately as one-shot UiEvents. The reminder itself is stored in
 * ReminderSelectionInteractor, reached through the selectedReminder property. Each mutating method
 * follows the same order: read the current reminder, write a modified copy back through the
 * property, then publish a fresh UiModel so observers redraw.
 */
package com.callefen.aria.view.reminders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.callefen.aria.BaseViewModel
import com.callefen.aria.domain.model.Notification
import com.callefen.aria.view.reminders.interator.ReminderSelectionInteractor
import com.callefen.aria.view.reminders.model.Reminder
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import java.util.Date
import javax.inject.Inject

class CreateReminderFragmentViewModel @Inject constructor(
    private val reminderSelectionInteractor: ReminderSelectionInteractor
) : BaseViewModel() {

    // UI Events
    sealed class UiEvent {
        data class Error(val error: Throwable) : UiEvent()
    }

    data class UiModel(
        val reminder: Reminder = Reminder()
    )

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    private val publishUiModel = MutableLiveData(UiModel())

    val observeUiModel: LiveData<UiModel> = publishUiModel

    /**
     * There is no backing field: every read and write goes to the interactor, so the state lives
     * there rather than in this view model.
     */
    var selectedReminder: Reminder
            get() = reminderSelectionInteractor.selectedReminder
            set(reminder: Reminder) {
                reminderSelectionInteractor.selectedReminder = reminder
            }

    init {
        // Replaces the empty default UiModel so the first observer sees the interactor's current
        // reminder.
        publishUiModel.value = UiModel(selectedReminder)
    }

    fun refreshReminder() {
        publishUiModel.value = UiModel(selectedReminder)
    }

    fun addNotification() {
        val selectedReminderForUpdate = selectedReminder
        val listOfNotifications = selectedReminderForUpdate.notifications.toMutableList()
        listOfNotifications.add(Notification(selectedReminderForUpdate.medicineId, 0L, Date(), 0))
        // The perday count moves with the list; for example, two notifications with perday 2
        // become three with perday 3.
        selectedReminder = selectedReminderForUpdate.copy(perday = selectedReminderForUpdate.perday + 1, notifications = listOfNotifications)
        publishUiModel.value = UiModel(selectedReminder)
    }

    fun deleteNotification(position: Int) {
        val listOfNotifications = selectedReminder.notifications.toMutableList()
        // Deletion is skipped when only one notification is left, so the reminder keeps at least
        // one. With three, removing position 1 leaves two and perday drops from 3 to 2. An
        // out-of-range position makes removeAt throw.
        if (listOfNotifications.size > 1) {
            listOfNotifications.removeAt(position)
            selectedReminder = selectedReminder.copy(perday = selectedReminder.perday - 1, notifications = listOfNotifications)
            publishUiModel.value = UiModel(selectedReminder)
        }
    }

    /**
     * Periodicity has a default, but month and day follow it without one, so callers must pass
     * month and day by name to use that default.
     */
    fun updateFrequency(frequency: Int, daysOfWeek: MutableList<Int>, periodicity: Int = 1, month:Int, day: Int) {
        val reminderBeingModified = selectedReminder
        selectedReminder = reminderBeingModified.copy(
            periodicity = periodicity,
            daysOfWeek = daysOfWeek,
            frequency = frequency,
            day = day,
            month = month
        )
        publishUiModel.value = UiModel(selectedReminder)
    }

    fun updateStartDate(date: Date) {
        selectedReminder = selectedReminder.copy(
            startDate = date
        )
        publishUiModel.value = UiModel(selectedReminder)
    }

    fun editNotificationTime(hour: Int, minute: Int, position: Int){
        selectedReminder.copyTime(hour, minute, position)
        publishUiModel.value = UiModel(selectedReminder)
    }

    fun updateTitle(title: String){
        val reminderBeingModified = selectedReminder
        selectedReminder = reminderBeingModified.copy(
            reminderTitle = title
        )
        publishUiModel.value = UiModel(selectedReminder)
    }

}
