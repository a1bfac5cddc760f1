/*
 * Emits WaitingForExhale through the FlowState result only if the supplied previousEvent function
 * returns ExhaleEvent.Waiting when emitIfWaiting is called.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.device.ExhaleEvent

internal class LegacyWaitingExhale(
    private val previousEvent: () -> ExhaleEvent?,
    private val flowState: SpirometerRepository.FlowState,
) {
    suspend fun emitIfWaiting() {
        if (previousEvent() == ExhaleEvent.Waiting) {
            flowState.result.emit(SpirometryTestState.WaitingForExhale)
        }
    }
}
