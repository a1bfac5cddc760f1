/*
 * Emits the given exception to the UI as an Error event.
 */
package com.callefen.aos.ui.settings

private suspend fun DeviceDetailsFragmentViewModel.emitInhalerError(e: Exception) {
    publishUiEvent.emit(DeviceDetailsFragmentViewModel.UiEvent.Error(e))
}
