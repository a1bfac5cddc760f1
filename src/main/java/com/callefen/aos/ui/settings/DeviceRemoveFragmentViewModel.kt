/*
 * Removes an inhaler by MAC address through InhalerInteractor and reports progress two ways: a
 * loading flag held in LiveData and a one-shot Done or Error event sent through an EventEmitter.
 * Analytics clicks are logged through the logger taken from the config holder.
 */
package com.callefen.aos.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aos.sync.feature.device.InhalerInteractor
import com.callefen.aos.sync.feature.launch.AosAnalyticsLogger
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch

class DeviceRemoveFragmentViewModel @Inject constructor(
    private val inhalerInteractor: InhalerInteractor,
    private val config: AosConfigHolder
) : ViewModel() {

    sealed class UiEvent {
        object Done : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
    }

    data class UiModel(
        val loading: Boolean = false
    )

    /**
     * Re-reads the logger from config.invoke() on every access instead of caching it.
     */
    private val analytics: AosAnalyticsLogger
        get() = config.invoke().eventLogger

    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    private val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    fun removeDevice(deviceMacAddress: String) {
        analytics.logClick("remove")

        // Set loading flag
        publishUiModel.value = publishUiModel.value!!.copy(loading = true)

        // On success, loading is cleared before Done is emitted. On both success and error,
        // stopAndDisconnect runs after the event.
        viewModelScope.launch {
            try {
                inhalerInteractor.remove(deviceMacAddress)
                // End Loading
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                publishUiEvent.emit(UiEvent.Done)

                // clean up
                inhalerInteractor.stopAndDisconnect()

            } catch (e: Exception) {
                // End Loading
                publishUiModel.value = publishUiModel.value!!.copy(loading = false)
                // Show error
                publishUiEvent.emit(UiEvent.Error(e))
                inhalerInteractor.stopAndDisconnect()

            }
        }
    }

    /**
     * Only records the click; no state or event changes.
     */
    fun cancel() {
        analytics.logClick("cancel")
    }

}
