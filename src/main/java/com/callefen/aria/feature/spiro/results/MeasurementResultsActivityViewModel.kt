/*
 * Holds the state of a measurement results screen: a LiveData UiModel carrying the loading flag,
 * and an EventEmitter for one-shot navigation and error events. Creating the view model starts a
 * refresh through the interactor right away. Button presses are turned into events, and note edits
 * are passed on to the interactor.
 */
package com.callefen.aria.feature.spiro.results

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.callefen.aria.BaseViewModel
import com.callefen.aria.feature.spiro.interactor.MeasurementResultsInteractor
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch

class MeasurementResultsActivityViewModel @Inject constructor(
    private val interactor: MeasurementResultsInteractor
) : BaseViewModel() {

    sealed class UiEvent {
        object Success : UiEvent()
        object AddTest : UiEvent()
        object ShowDetails : UiEvent()
        object QuitMeasurement : UiEvent()
        object ShowQuestions : UiEvent()
        object ShowConfirmQuit : UiEvent()
        data class Error(val error: Throwable) : UiEvent()
    }

    data class UiModel(
        val isLoading: Boolean = false,
        val isSuccess: Boolean = false
    )

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    /**
     * Starts with the default UiModel, so both flags are false until the first refresh sets
     * loading.
     */
    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    init {
        // Runs on creation, so observers see the loading state before any user action.
        refreshResult()
    }

    fun refreshResult() {
        viewModelScope.launch {
            try {
                publishUiModel.value = UiModel(isLoading = true)
                interactor.refreshResult()
                publishUiModel.value = UiModel(isLoading = false)
                publishUiEvent.emit(UiEvent.Success)
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
                publishUiModel.value = UiModel(isLoading = false)
            }
        }
    }

    fun addTestPressed() {
        publishUiEvent.emit(UiEvent.AddTest)
    }

    /**
     * Runs in viewModelScope with no loading state or events, and is cancelled if the view model
     * is cleared.
     */
    fun updateNotes(notes: String) {
        viewModelScope.launch {
            interactor.updateNotes(notes)
        }
    }
}
