/*
 * Turns a stream of untyped device events into `AtsEvent` emissions on a shared flow for one
 * ATS2019 test session. Along the way it updates session state held in `Ref` boxes that the caller
 * also holds. Each `invoke` call handles one event: status events mark activity, `CalculatedData`
 * stores the hesitation and summary, tidal statuses are forwarded as `TidalEvent`s, and ATS2019
 * statuses are emitted, recorded as the current event and may switch the data step. `COMPLETE`
 * packages the sample lists into flow data, emits `Completed` and sets `testCompleted`, after
 * which only the activity flag still reacts to events.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.Ats2019FlowData
import com.callefen.sdk.airnext.device.Ats2019SummaryData
import com.callefen.sdk.airnext.device.AtsEvent
import com.callefen.sdk.airnext.device.real.source.Ats2019StatusEvent
import com.callefen.sdk.airnext.device.real.source.CalculatedData
import com.callefen.sdk.airnext.device.real.source.StatusStepAts2019
import com.callefen.sdk.airnext.device.real.source.StatusStepTidal
import com.callefen.sdk.airnext.device.real.source.TidalStatusEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.jvm.internal.Ref

/**
 * The `Ref` parameters are shared with the creator, so every write here is visible to it. The
 * sample lists and `rawDataBeforeStart` are only read, and only when `COMPLETE` arrives.
 */
internal class AtsModeFlowCollector(
    private val seenActivity: Ref.BooleanRef,
    private val logic: DeviceLogicAts2019,
    private val testCompleted: Ref.BooleanRef,
    private val hesitationDuration: Ref.ObjectRef<Int?>,
    private val summaryData: Ref.ObjectRef<Ats2019SummaryData>,
    private val dataStep: Ref.ObjectRef<DeviceLogicAts2019.FullLoopStep>,
    private val deepInhale: List<Float>,
    private val forcedExhale: List<Float>,
    private val forcedInhale: List<Float>,
    private val rawDeepInhale: List<Float>,
    private val rawForcedExhale: List<Float>,
    private val rawForcedInhale: List<Float>,
    private val rawDataBeforeStart: LimitedBuffer<Float>,
    private val currentEvent: Ref.ObjectRef<AtsEvent>,
) {
    /**
     * `event` is `Any?`, so null and unrecognised types fall through every branch without effect.
     * The function suspends because `flow.emit` can suspend until subscribers accept the value.
     */
    suspend fun invoke(
        event: Any?,
        flow: MutableSharedFlow<AtsEvent>,
    ) {
        // This runs before the connection and completion checks, so activity is recorded even
        // while disconnected or after the test has completed.
        if (event is TidalStatusEvent || event is Ats2019StatusEvent) {
            seenActivity.element = true
        }
        // While the device is `DISCONNECTED` nothing else happens, including storage of calculated
        // data.
        if (logic.device.state !== Mode.DISCONNECTED) {
            // Once `COMPLETE` has been handled, every later event is dropped here.
            if (!testCompleted.element) {
                if (event is CalculatedData) {
                    // `COMPLETE` reads the stored hesitation to pad the deep-inhale data. If
                    // `CalculatedData` has not arrived by then, the padding is empty and the
                    // summary is whatever `summaryData` already held.
                    hesitationDuration.element = event.deepInhaleHesitation
                    summaryData.element = logic.toSummaryData(event)
                } else if (event is TidalStatusEvent) {
                    // Tidal events are emitted directly and do not update `currentEvent`, unlike
                    // ATS2019 events. Statuses not listed are ignored.
                    when (event.status) {
                        StatusStepTidal.STARTED -> flow.emit(AtsEvent.TidalEvent.Started)
                        StatusStepTidal.GOOD_CYCLE -> flow.emit(AtsEvent.TidalEvent.GoodCycle(event.cycleCount, event.stabilityCount))
                        StatusStepTidal.BAD_CYCLE -> flow.emit(AtsEvent.TidalEvent.BadCycle(event.cycleCount, event.stabilityCount))
                        StatusStepTidal.STABILITY_REACHED -> flow.emit(AtsEvent.TidalEvent.StabilityReached(event.cycleCount, event.stabilityCount))
                        StatusStepTidal.INSTABILITY_REACHED -> flow.emit(AtsEvent.TidalEvent.InstabilityReached(event.cycleCount, event.stabilityCount))
                        else -> Unit
                    }
                } else if (event is Ats2019StatusEvent) {
                    // Apart from `else`, every status here goes through `emitEvent`, so
                    // `currentEvent` always holds the last ATS2019 event emitted.
                    when (event.status) {
                        StatusStepAts2019.STARTED -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.Started
                        )
                        // Both exhale statuses select the `ForcedExhale` step but emit different
                        // events.
                        StatusStepAts2019.EXHALE_STARTED -> {
                            dataStep.element = DeviceLogicAts2019.FullLoopStep.ForcedExhale
                            emitEvent(
                                flow,
                                currentEvent,
                                AtsEvent.ExhaleStarted
                            )
                        }
                        StatusStepAts2019.FORCED_EXHALE_STARTED -> {
                            dataStep.element = DeviceLogicAts2019.FullLoopStep.ForcedExhale
                            emitEvent(
                                flow,
                                currentEvent,
                                AtsEvent.ForcedExhaleDetected
                            )
                        }
                        // The step is changed before the event is emitted, so anything reacting to
                        // the emission already sees the new step.
                        StatusStepAts2019.FIRST_INHALE_STARTED -> {
                            dataStep.element = DeviceLogicAts2019.FullLoopStep.DeepInhale
                            emitEvent(
                                flow,
                                currentEvent,
                                AtsEvent.FirstInhaleStarted
                            )
                        }
                        StatusStepAts2019.FIRST_INHALE_COMPLETE -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.FirstInhaleCompleted
                        )
                        StatusStepAts2019.SECOND_INHALE_STARTED -> {
                            dataStep.element = DeviceLogicAts2019.FullLoopStep.ForcedInhale
                            emitEvent(
                                flow,
                                currentEvent,
                                AtsEvent.SecondInhaleStarted
                            )
                        }
                        StatusStepAts2019.PROCESSING -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.Processing
                        )
                        StatusStepAts2019.EXHALE_COMPLETE_MAX_DURATION -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.ExhaleComplete.MaxDuration
                        )
                        StatusStepAts2019.EXHALE_COMPLETE_PLATEAU -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.ExhaleComplete.Plateau
                        )
                        StatusStepAts2019.EXHALE_COMPLETE_TOO_SHORT -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.ExhaleComplete.TooShort
                        )
                        StatusStepAts2019.ERROR_DEEP_INHALE_TOO_SHORT -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.Error.DeepInhaleTooShort
                        )
                        StatusStepAts2019.ERROR_DEEP_INHALE_TOO_LONG -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.Error.DeepInhaleTooLong
                        )
                        // Several statuses named `ERROR_*` are mapped to `AtsEvent.Warning`, not
                        // `AtsEvent.Error`. Changing the mapping changes how subscribers classify
                        // them.
                        StatusStepAts2019.ERROR_DEEP_INHALE_TWICE -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.Warning.DeepInhaleTwice
                        )
                        StatusStepAts2019.ERROR_EXHALE_TOO_SHORT -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.Error.ExhaleTooShort
                        )
                        StatusStepAts2019.ERROR_EXHALE_TWICE -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.Warning.ExhaleTwice
                        )
                        StatusStepAts2019.ERROR_SECOND_INHALE_TOO_SHORT -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.Warning.SecondInhaleTooShort
                        )
                        StatusStepAts2019.ERROR_SECOND_INHALE_TOO_LONG -> emitEvent(
                            flow,
                            currentEvent,
                            AtsEvent.Warning.SecondInhaleTooLong
                        )
                        StatusStepAts2019.COMPLETE -> {
                            // The padding has one `0.0` per hesitation unit, and none when the
                            // hesitation is null. For example, deep inhale `[1.0, 2.0, 0.0]` with
                            // hesitation 2 becomes `[1.0, 2.0]` after dropping trailing zeros,
                            // then `[1.0, 2.0, 0.0, 0.0]`.
                            val emptyValues = List(hesitationDuration.element ?: 0) { 0.0 }
                            // The summary is read here, so it reflects the most recent
                            // `CalculatedData` received before `COMPLETE`.
                            val finalSummary = summaryData.element
                            // Trailing zero samples are dropped, then one zero per hesitation unit is appended
                            val allDataToBeDisplayed = deepInhale.map { it.toDouble() }.toList()
                                .dropLastWhile { it == 0.0 } + emptyValues
                            // Each list is converted to `Double` at this moment. The arguments run
                            // in this order: displayed deep inhale, forced exhale, forced inhale,
                            // the three raw lists, then the samples buffered before start.
                            val flowData = Ats2019FlowData(
                                allDataToBeDisplayed,
                                forcedExhale.map { it.toDouble() }.toList(),
                                forcedInhale.map { it.toDouble() }.toList(),
                                rawDeepInhale.map { it.toDouble() }.toList(),
                                rawForcedExhale.map { it.toDouble() }.toList(),
                                rawForcedInhale.map { it.toDouble() }.toList(),
                                rawDataBeforeStart.buffer.map { it.toDouble() }.toList(),
                            )
                            // The `Completed` event is emitted before `testCompleted` is set.
                            // `emitEvent` also records it as the current event.
                            emitEvent(
                                flow,
                                currentEvent,
                                AtsEvent.Completed(finalSummary, flowData)
                            )
                            // From here on `invoke` only updates `seenActivity`. Further status or
                            // calculated events for this session are ignored.
                            testCompleted.element = true
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    // Emits the event and then remembers it as the current one
    private suspend fun emitEvent(
        flow: MutableSharedFlow<AtsEvent>,
        current: Ref.ObjectRef<AtsEvent>,
        event: AtsEvent,
    ) {
        // `currentEvent` is updated only after `emit` returns. If the emit is cancelled while
        // suspended, the previous current event stays in place.
        flow.emit(event)
        current.element = event
    }
}
