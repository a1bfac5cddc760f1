/*
 * Turns user actions and the interactor's inhaler list into one-shot navigation and error events
 * that the screen observes through observeUiEvent. The collection starts in init and lasts as long
 * as viewModelScope. Only the first list it receives chooses the starting screen. Most click
 * handlers log an analytics click before they emit.
 */
package com.callefen.aos.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.device.InhalerInteractor
import com.callefen.aos.sync.feature.launch.AosAnalyticsLogger
import com.callefen.aos.sync.feature.launch.AosConfigHolder
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import javax.inject.Inject
import kotlinx.coroutines.launch

internal class DevicesActivityViewModel @Inject constructor(
    private val interactor: InhalerInteractor,
    private val config: AosConfigHolder
) : ViewModel() {

    sealed class UiEvent {
        object Devices : UiEvent()
        object AddDevice : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
        data class DeviceDetails(val macAddress: String, val addDevice: Boolean) : UiEvent()
        object Instructions : UiEvent()
        data class Finish(val resultCode: Int?) : UiEvent()
        object Back : UiEvent()
    }

    /**
     * Events go out through the emitter and are read only through the EventSource view below, so
     * observers cannot emit.
     */
    private val publishUiEvent = EventEmitter<UiEvent>()
    val observeUiEvent: EventSource<UiEvent>
        get() = publishUiEvent

    /**
     * Cleared by the first list, so later inventory updates never force navigation again.
     */
    private var firstInhalersInfo = true
    /**
     * Calls config() on every access, so each click logs to whatever logger the config holds at
     * that moment.
     */
    private val analytics: AosAnalyticsLogger
        get() = config().eventLogger

    fun addInhalerPressed() {
        analytics.logClick("addSensor")
        publishUiEvent.emit(UiEvent.AddDevice)
    }

    fun backPressed() {
        publishUiEvent.emit(UiEvent.Back)
    }

    fun logInstructionsScreen(screenName: String) {
        analytics.logClick(screenName)
    }

    fun inhalerPressed(macAddress: String, addDevice: Boolean) {
        analytics.logClick("editSensor")
        publishUiEvent.emit(UiEvent.DeviceDetails(macAddress, addDevice))
    }

    fun instructionsStarted() {
        publishUiEvent.emit(UiEvent.Instructions)
    }

    fun instructionsFinished() {
        analytics.logClick("done")
        // A null result code means the Finish event carries no result code.
        publishUiEvent.emit(UiEvent.Finish(null))
    }

    var quickSwitch: Boolean = false

    private fun handleInhalers(inhalers: List<InhalerInfo>) {
        if (firstInhalersInfo) {
            firstInhalersInfo = false
            // An empty first list, such as zero paired inhalers, opens the add flow instead of the
            // device list.
            if (inhalers.isEmpty()) {
                publishUiEvent.emit(UiEvent.AddDevice)
            } else {
                publishUiEvent.emit(UiEvent.Devices)
            }
        }
    }

    fun navigateToInhalers() {
        publishUiEvent.emit(UiEvent.Devices)
    }

    init {
        viewModelScope.launch {
            // The try covers the whole collection, so a failure in the flow or in handleInhalers
            // ends collection and is reported once as an Error event.
            try {
                interactor.observeInhalerInfos.collect {
                    handleInhalers(it)
                }
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }
}
