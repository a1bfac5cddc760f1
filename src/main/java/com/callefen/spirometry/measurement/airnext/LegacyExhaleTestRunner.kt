/*
 * Turns the device's legacy exhale event stream into SpirometryTestState emissions on the shared
 * flow state's result channel. Each event is logged first. Unless the flow state is already marked
 * completed, the event is then mapped. Waiting schedules a full-loop prompt through the
 * repository's waitThen, Ready or Started set the active step, and raw data accumulates into the
 * total flow. Completion or error emits a final state and calls onCompleteOrError. Any exception
 * raised during collection is passed to reportErrorStop.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.airnext.device.Ats2019FlowData
import com.callefen.sdk.airnext.device.ExhaleEvent
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import kotlinx.coroutines.CoroutineScope

/**
 * Drives a legacy AirNext test (`startExhaleFlow()`): collects the event
 * stream, logs every event and emits the resulting [SpirometryTestState] on
 * the flow state's result channel.
 */
internal class LegacyExhaleTestRunner(
    private val device: AirNextDevice,
    private val repository: SpirometerRepository,
    private val flowState: SpirometerRepository.FlowState,
    private val scope: CoroutineScope
) {

    /**
     * Collects the legacy exhale event stream until it terminates, emitting
     * [SpirometryTestState] transitions on the flow state's result channel.
     */
    suspend fun run() {
        // The waitThen lambda captures this variable rather than a copy. When the lambda runs, it
        // reads whatever event was stored last, so the prompt is emitted only if the stream is
        // still on Waiting at that moment.
        var previousEvent: ExhaleEvent? = null
        try {
            device.startExhaleFlow().collect { exhaleEvent ->
                repository.logEvent(exhaleEvent)
                // Once the test has completed, events are only logged and
                // produce no further state.
                if (!flowState.completed) {
                    when (exhaleEvent) {
                        ExhaleEvent.Waiting -> {
                            repository.waitThen(scope, flowState) {
                                if (previousEvent == ExhaleEvent.Waiting) {
                                    flowState.result.emit(SpirometryTestState.WaitingForFullLoop)
                                }
                            }
                        }

                        // Both events mean the user should start exhaling, so both are handled the
                        // same way.
                        ExhaleEvent.Ready,
                        ExhaleEvent.Started -> {
                            flowState.currentStep = TestStep.ActiveStep.ExhaleUpFirst
                            flowState.result.emit(SpirometryTestState.Started.Exhale)
                        }

                        is ExhaleEvent.DataReceived -> {
                            // Accumulate the raw flow samples into the total flow.
                            flowState.totalFlow.accumulateFlow(
                                exhaleEvent.data,
                                10
                            )
                        }

                        is ExhaleEvent.ProcessedDataReceived -> {}

                        ExhaleEvent.Processing -> flowState.result.emit(
                            SpirometryTestState.Processing()
                        )

                        is ExhaleEvent.Completed -> {
                            // Set before emitting so that any events arriving afterwards are only
                            // logged.
                            flowState.completed = true
                            // Only the exhale arrays are filled, from the processed and live
                            // arrays converted to doubles. A Completed event without data yields
                            // an empty SpirometryTest.
                            val test = exhaleEvent.data?.let { data ->
                                val flowArrays = Ats2019FlowData(
                                    deepInhale = listOf(),
                                    forcedExhale = data.processedArray.map {
                                        it.toDouble()
                                    },
                                    forcedInhale = listOf(),
                                    rawDeepInhale = listOf(),
                                    rawForcedExhale = data.liveArray.map {
                                        it.toDouble()
                                    },
                                    rawForcedInhale = listOf(),
                                )
                                with(repository) { data.toTest(flowArrays) }
                            } ?: SpirometryTest()
                            flowState.result.emit(
                                SpirometryTestState.Completed(test)
                            )
                            flowState.onCompleteOrError()
                        }

                        is ExhaleEvent.Error -> {
                            flowState.result.emit(
                                SpirometryTestState.Error(message = exhaleEvent.ex.message)
                            )
                            flowState.onCompleteOrError()
                            // Unlike completion, the error path also asks the repository to stop
                            // the running test.
                            repository.stopTest()
                        }
                    }
                }
                // Updated after handling, and also for ignored events, so the Waiting check
                // compares against the most recent event.
                previousEvent = exhaleEvent
            }
        } catch (e: Exception) {
            // Covers failures both from the stream and from the handlers above, tagged with
            // "legacy exhale".
            repository.reportErrorStop(flowState, "legacy exhale", e)
        }
    }
}
