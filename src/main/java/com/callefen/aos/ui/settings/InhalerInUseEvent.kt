/*
 * Tells the UI the inhaler is in use via publishUiEvent.
 */
package com.callefen.aos.ui.settings

private suspend fun DeviceDetailsFragmentViewModel.emitInhalerInUse() {
    publishUiEvent.emit(DeviceDetailsFragmentViewModel.UiEvent.InhalerInUse)
}
