/*
 * Drives the reminders screen: it refreshes reminders once on creation, prepares a reminder for
 * creating or editing, and saves it through the reminders interactor. The reminder being worked on
 * lives in the selection interactor, so createReminder or selectForUpdate runs before addReminder
 * or updateReminder reads it. Each outcome reaches the view as a UiEvent, and launcherType tells
 * the view which of the two modes was chosen last.
 */
package com.callefen.aria.view.reminders

import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.R
import com.callefen.aria.view.reminders.interator.ReminderSelectionInteractor
import com.callefen.aria.view.reminders.interator.RemindersInteractor
import com.callefen.aria.view.reminders.model.Reminder
import com.callefen.aria.view.reminders.model.ReminderType
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch

class RemindersActivityViewModel @Inject constructor(
    private val remindersInteractor: RemindersInteractor,
    private val reminderSelectionInteractor: ReminderSelectionInteractor,
    private val resources: Resources
) : BaseViewModel() {
    /**
     * Only the read-only EventSource view of this emitter is exposed, so the view can observe
     * events but not emit them.
     */
    private val publishUiEvent = EventEmitter<UiEvent>()

    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    var launcherType: ReminderLauncherType = ReminderLauncherType.CREATE
        private set
    private var reminderType: ReminderType = ReminderType.MEDICATION

    init {
        // Runs once per ViewModel and is cancelled with viewModelScope when the ViewModel is
        // cleared; a failed refresh is sent as an Error event instead of being thrown.
        viewModelScope.launch {
            try {
                remindersInteractor.refreshReminders()
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }

    fun addReminder() {
        viewModelScope.launch {
            try {
                remindersInteractor.addReminder(reminderSelectionInteractor.selectedReminder)
                publishUiEvent.emit(UiEvent.ReminderCreated)
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }

    fun createReminder(reminderType: ReminderType) {
        launcherType = ReminderLauncherType.CREATE
        this.reminderType = reminderType
        // Only SPIRO and ACTIVITY get a preset title from resources; any other type, such as
        // MEDICATION, starts with an empty title.
        val titleString = when(reminderType) {
            ReminderType.SPIRO -> resources.getString(R.string.reminder_spirometry)
            ReminderType.ACTIVITY -> resources.getString(R.string.reminder_activity)
            else -> ""
        }
        val newReminder = Reminder(
            reminderTitle = titleString,
            reminderType = reminderType.value
        )
        reminderSelectionInteractor.selectedReminder = newReminder
        publishUiEvent.emit(UiEvent.CreateReminder(reminderType))
    }

    fun selectForUpdate(reminder: Reminder) {
        launcherType = ReminderLauncherType.EDIT
        reminderSelectionInteractor.selectReminder(reminder)
        // The stored int type is turned back into a ReminderType, so this event carries the same
        // enum as CreateReminder does.
        publishUiEvent.emit(UiEvent.EditReminder(ReminderType.fromInt(reminder.reminderType)))
    }

    fun updateReminder() {
        viewModelScope.launch {
            try {
                remindersInteractor.updateReminder(
                    reminderSelectionInteractor.selectedReminder,
                    reminderSelectionInteractor.previousReminder
                )
                // A successful update sends the same ReminderCreated event as addReminder, so the
                // view handles both outcomes the same way.
                publishUiEvent.emit(UiEvent.ReminderCreated)
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }


    sealed class UiEvent {
        data class CreateReminder(val reminderType: ReminderType) : UiEvent()
        data class EditReminder(val reminderType: ReminderType) : UiEvent()
        object ReminderCreated : UiEvent()
        data class Error(val error: Throwable) : UiEvent()
    }
}
