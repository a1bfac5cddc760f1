/*
 * Sorts incoming batches of flow samples into two buffers that are shared with ExhaleStepMapper,
 * which writes the step that this mapper reads.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.ExhaleEvent
import com.callefen.sdk.airnext.device.real.source.DataMode
import com.callefen.sdk.airnext.device.real.source.StatusStep
import kotlin.jvm.internal.Ref

internal class ExhaleDataEventMapper(
    private val currentEvent: Ref.ObjectRef<StatusStep>,
    private val liveData: MutableList<Float>,
    private val forcedExhale: MutableList<Float>,
) : (List<Float>, DataMode) -> ExhaleEvent {
    override fun invoke(
        floatData: List<Float>,
        mode: DataMode,
    ): ExhaleEvent =
        if (currentEvent.element == StatusStep.PROCESSING || currentEvent.element == StatusStep.FINISHED) {
            forcedExhale.addAll(floatData)

            ExhaleEvent.ProcessedDataReceived(floatData)
        } else {
            liveData.addAll(floatData)

            ExhaleEvent.DataReceived(floatData)
        }
}
