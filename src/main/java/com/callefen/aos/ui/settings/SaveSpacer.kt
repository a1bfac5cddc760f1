/*
 * Asks the inhaler interactor to change the spacer setting and reflects the outcome in the UI
 * model and event stream. On Complete it stores the new spacer, clears loading and sends the UI to
 * naming or back; any other result only clears loading. Cancellation tries to stop the inhaler and
 * reports whether that worked, while other exceptions become an Error event.
 */
package com.callefen.aos.ui.settings

import androidx.lifecycle.viewModelScope
import com.callefen.aos.sync.domain.model.InhalerInfo
import com.callefen.aos.sync.feature.device.InhalerResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

private suspend fun DeviceDetailsFragmentViewModel.saveSpacer(spacer: Boolean) {
    try {
        when (val result = inhalerInfoInteractor.changeSpacer(spacer)) {
            InhalerResult.Complete -> {
                Timber.d("set spacer complete")
                // Launched as its own coroutine so the clock update does not delay the UI update
                // and navigation below.
                viewModelScope.launch {
                    inhalerInfoInteractor.setRealTimeClockIfNoSessions()
                }
                publishUiModel.value = publishUiModel.value?.copy(
                    spacer = spacer,
                    spacerResId = getSpacerResId(spacer),
                    isLoading = false
                )
                // A device without an id still has to be named
                if ((publishUiModel.value?.deviceInfo as InhalerInfo).id.isEmpty()) {
                    publishUiEvent.emit(DeviceDetailsFragmentViewModel.UiEvent.Name)
                } else {
                    publishUiEvent.emit(DeviceDetailsFragmentViewModel.UiEvent.Back)
                }
            }

            else -> {
                Timber.d("set spacer not complete! because " + result)
                publishUiModel.value = publishUiModel.value?.copy(isLoading = false)
            }
        }
    } catch (e: CancellationException) {
        // Caught before the general Exception handler, since cancellation would otherwise be
        // reported as a plain Error.
        publishUiModel.value = publishUiModel.value?.copy(isLoading = false)
        val didStop = stopInhaler()
        publishUiEvent.emit(DeviceDetailsFragmentViewModel.UiEvent.InhalerSetSpacerError(e, didStop))
    } catch (e: Exception) {
        publishUiModel.value = publishUiModel.value?.copy(isLoading = false)
        publishUiEvent.emit(DeviceDetailsFragmentViewModel.UiEvent.Error(e))
    }
}
