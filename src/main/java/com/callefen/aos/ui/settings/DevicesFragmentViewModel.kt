/*
 * Keeps a UI model listing inhaler infos in step with the interactor's stream. At construction a
 * coroutine in viewModelScope collects that stream and replaces the LiveData value with each
 * emission. Failures other than cancellation reach the screen as a one-shot Error event through
 * the event emitter rather than through the model.
 */
package com.callefen.aos.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.device.InhalerInteractor
import com.zhuinden.eventemitter.EventEmitter
import com.zhuinden.eventemitter.EventSource
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

class DevicesFragmentViewModel @Inject constructor(
    private val interactor: InhalerInteractor,
) : ViewModel() {
    private val publishUiEvent: EventEmitter<UiEvent> = EventEmitter()
    val observeUiEvent: EventSource<UiEvent> = publishUiEvent

    internal val publishUiModel = MutableLiveData(UiModel())
    val observeUiModel: LiveData<UiModel> = publishUiModel

    init {
        viewModelScope.launch {
            try {
                // Each emission builds a whole new UiModel, so observers always receive the
                // complete current list rather than a change.
                interactor.observeInhalerInfos.collect { deviceInfos ->
                    publishUiModel.value = UiModel(deviceInfos)
                }
            } catch (c: CancellationException) {
                // Cancellation arrives when viewModelScope is cleared. It is only logged, so
                // teardown never surfaces as an Error event.
                Timber.tag("CancellationException").d(c.toString())
            } catch (e: Exception) {
                publishUiEvent.emit(UiEvent.Error(e))
            }
        }
    }

    /**
     * The empty default gives observers a valid model before the first emission.
     */
    data class UiModel(val deviceInfos: List<InhalerInfo> = listOf())

    sealed class UiEvent {
        data class InhalerDeviceDetails(val macAddress: String) : UiEvent()
        data class Error(val throwable: Throwable) : UiEvent()
    }
}
