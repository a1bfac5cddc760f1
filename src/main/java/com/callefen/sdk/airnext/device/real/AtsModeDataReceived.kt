/*
 * Turns each batch of flow samples into an AtsEvent and files the samples into lists and flags it
 * shares by reference with its creator. Negative samples are scaled by the correction factor
 * first. While the shared event is Processing, the DataMode argument picks a processed list;
 * otherwise the shared loop step picks a raw list.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AtsEvent
import com.callefen.sdk.airnext.device.real.source.DataMode

import kotlin.jvm.internal.Ref

import timber.log.Timber

internal class AtsModeDataReceived(
    private val seenActivity: Ref.BooleanRef,
    private val currentEvent: Ref.ObjectRef<AtsEvent>,
    private val firstStepDetected: Ref.BooleanRef,
    private val dataStep: Ref.ObjectRef<DeviceLogicAts2019.FullLoopStep>,
    private val firstRawDataList: MutableList<Float>,
    private val rawDataBeforeStart: LimitedBuffer<Float>,
    private val rawDeepInhale: MutableList<Float>,
    private val rawForcedExhale: MutableList<Float>,
    private val rawForcedInhale: MutableList<Float>,
    private val deepInhale: MutableList<Float>,
    private val forcedExhale: MutableList<Float>,
    private val forcedInhale: MutableList<Float>,
    private val btpsInhaleCorrectionFactor: Float
) : (List<Float>, DataMode) -> AtsEvent? {

    override fun invoke(floatData: List<Float>, step: DataMode): AtsEvent? {
        // Until the shared activity flag is set, batches are dropped and null is returned.
        if (!seenActivity.element) return null

        // With a factor of 1.1, [-2.0, 3.0] becomes [-2.2, 3.0]; the converted list is both stored
        // and emitted.
        val converted = floatData.map {
            if (it < 0f) it * btpsInhaleCorrectionFactor else it
        }

        return if (currentEvent.element is AtsEvent.Processing) {
            when (step) {
                DataMode.FIRST_INHALE -> deepInhale.addAll(converted)
                DataMode.EXHALE -> forcedExhale.addAll(converted)
                DataMode.SECOND_INHALE -> forcedInhale.addAll(converted)
                else -> {}
            }

            AtsEvent.ProcessedDataReceived(
                data = converted,
                step = step
            )
        } else {
            // The first batch after the loop step leaves Nothing copies the buffered pre-start
            // samples into firstRawDataList once, before its own samples are stored.
            if (firstStepDetected.element == false && dataStep.element != DeviceLogicAts2019.FullLoopStep.Nothing) {
                firstRawDataList.addAll(rawDataBeforeStart.buffer)
                Timber.d("added ${rawDataBeforeStart.buffer.size} beginning raw")
                firstStepDetected.element = true
            }

            when (dataStep.element) {
                DeviceLogicAts2019.FullLoopStep.DeepInhale -> rawDeepInhale.addAll(converted)
                DeviceLogicAts2019.FullLoopStep.ForcedExhale -> rawForcedExhale.addAll(converted)
                DeviceLogicAts2019.FullLoopStep.ForcedInhale -> rawForcedInhale.addAll(converted)
                // Samples are buffered only before the first step is detected; later Nothing
                // batches are emitted but not stored.
                DeviceLogicAts2019.FullLoopStep.Nothing -> {
                    if (firstStepDetected.element == false) {
                        rawDataBeforeStart.addAll(converted)
                    }
                }
                else -> {}
            }
            return AtsEvent.RawDataReceived(converted)
        }
    }
}
