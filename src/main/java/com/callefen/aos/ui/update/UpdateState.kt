/*
 * Closed set of three singleton states for the update screen.
 */
package com.callefen.aos.ui.update

sealed class UpdateState {
    object ReadyToUpdate : UpdateState()
    object DoneUpdating : UpdateState()
    object SpacerSetFailed : UpdateState()
}
