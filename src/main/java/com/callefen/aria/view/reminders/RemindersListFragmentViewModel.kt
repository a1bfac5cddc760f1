/*
 * Publishes a reminder list screen's state as LiveData and its failures as one-off events. A
 * coroutine started at construction collects the interactor's reminder stream into the UI model.
 * Delete, refresh and enable each launch their own coroutine that only calls the interactor. Any
 * exception, from the stream or an action, becomes a UiEvent.Error, and all work is cancelled when
 * the ViewModel is cleared.
 */
package com.callefen.aria.view.reminders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aria.view.reminders.interator.RemindersInteractor
import com.callefen.aria.view.reminders.model.Reminder
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch

class RemindersListFragmentViewModel @Inject constructor(
    private val remindersInteractor: RemindersInteractor
) : ViewModel() {

    sealed class UiEvent {
        data class Error(val error: Throwable) : UiEvent()
    }

    data class UiModel(
        val reminders: List<Reminder> = emptyList()
    )

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    /**
     * Starts with an empty list, so observers see an empty screen before the stream first emits.
     */
    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    init {
        // Keep the UI model in sync with the interactor's reminders
        viewModelScope.launch {
            try {
                // The try wraps the whole collect, so after the first exception no further lists
                // are published.
                remindersInteractor.observeReminders.collect {
                    // Setting value directly works because viewModelScope runs on the main
                    // dispatcher.
                    publishUiModel.value = UiModel(reminders = it)
                }
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }

    fun deleteReminder(reminder: Reminder) {
        viewModelScope.launch {
            try {
                remindersInteractor.deleteReminder(reminder)
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }

    fun refreshReminders() {
        viewModelScope.launch {
            try {
                remindersInteractor.refreshReminders()
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }

    /**
     * Does not touch the UI model itself.
     */
    fun setEnabled(
        reminder: Reminder,
        enabled: Boolean
    ) {
        viewModelScope.launch {
            try {
                remindersInteractor.enableReminder(reminder, enabled)
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }


}
