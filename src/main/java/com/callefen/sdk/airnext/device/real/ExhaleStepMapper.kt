/*
 * Turns device status steps into exhale events and updates state shared with ExhaleDataEventMapper
 * and watchExhaleTimeout. Each step is first stored in currentEvent, which decides where later
 * data batches are buffered. seenActivity latches true once READY or STARTED arrives.
 * EXHALE_FINISHED packages both sample buffers into a completed test.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextRegularTest
import com.callefen.sdk.airnext.device.ExhaleEvent
import com.callefen.sdk.airnext.device.real.source.StatusStep
import kotlin.jvm.internal.Ref

internal class ExhaleStepMapper(
    private val currentEvent: Ref.ObjectRef<StatusStep>,
    private val seenActivity: Ref.BooleanRef,
    private val liveData: MutableList<Float>,
    private val forcedExhale: MutableList<Float>,
) : (StatusStep) -> ExhaleEvent? {
    override fun invoke(step: StatusStep): ExhaleEvent? {
        currentEvent.element = step
        // Once this is true it stays true, so a later step cannot clear it.
        seenActivity.element = seenActivity.element || step == StatusStep.READY || step == StatusStep.STARTED

        return when (step) {
            StatusStep.READY -> ExhaleEvent.Ready
            StatusStep.STARTED -> ExhaleEvent.Started
            StatusStep.PROCESSING -> ExhaleEvent.Processing
            StatusStep.EXHALE_FINISHED -> {
                val test =
                    AirNextRegularTest(
                        0.0f,
                        0.0f,
                        0.0f,
                        liveData,
                        forcedExhale,
                    )

                ExhaleEvent.Completed(test)
            }
            else -> null
        }
    }
}
