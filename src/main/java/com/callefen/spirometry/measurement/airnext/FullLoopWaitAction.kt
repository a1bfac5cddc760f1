package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.device.AtsEvent
import kotlin.jvm.internal.Ref

/**
 * The wait-then action for a breath waiting on a full-loop prompt. It
 * surfaces [SpirometryTestState.WaitingForFullLoop] if the most recent event
 * is still [AtsEvent.TidalEvent.Waiting].
 */
internal class FullLoopWaitAction(
    private val flowState: SpirometerRepository.FlowState,
    private val previousEvent: Ref.ObjectRef<AtsEvent?>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // previousEvent is a shared Ref, so this reads the latest event at invocation, not at
        // construction.
        if (previousEvent.element is AtsEvent.TidalEvent.Waiting) {
            flowState.result.emit(SpirometryTestState.WaitingForFullLoop)
        }
    }
}
