/*
 * Runs one full-loop spirometry session on an AirNext device. It resets the flow accumulator, gets
 * an event flow from repository.beginFlow, and collects that flow using the participant's ambient
 * temperature. Each AtsEvent is logged and then turned into a change of flowState.currentStep, an
 * update to flowState.totalFlow, or a SpirometryTestState emitted on flowState.result. Once the
 * step is a TestStep.ActiveStep, later waiting, tidal-cycle and tidal-completed events can no
 * longer move it. Completed and Error events emit a final state and call onCompleteOrError, and an
 * exception thrown while setting up or collecting the flow goes to repository.reportErrorStop.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.airnext.device.Ats2019SummaryData
import com.callefen.sdk.airnext.device.AtsEvent
import com.callefen.sdk.ble.device.ErrorState
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsObject

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

import timber.log.Timber

/**
 * Holds what a single run needs; initialTestStep is the step put back when the run reaches
 * processing or completion.
 */
internal class FullLoopStartBlock(
    private val flowState: SpirometerRepository.FlowState,
    private val repository: SpirometerRepository,
    private val startWithTidal: Boolean,
    private val device: AirNextDevice,
    private val participantData: ParticipantData,
    private val scope: CoroutineScope,
    private val initialTestStep: TestStep,
) {

    /**
     * Suspends for as long as the device event flow keeps emitting, handling one event at a time
     * in arrival order.
     */
    suspend operator fun invoke() {
        try {
            // Resetting first means a speed factor set by an earlier run's FirstInhaleStarted does
            // not carry into this run.
            flowState.totalFlow.resetSpeedFactor()
            val beginFlow = repository.beginFlow(startWithTidal)
            // A mutable holder, so the collector can record each event and the same reference can
            // be handed to FullLoopWaitAction; it holds null until the first event has been
            // handled.
            val previousEvent: Ref.ObjectRef<AtsEvent?> = Ref.ObjectRef<AtsEvent?>()
            MeterLog.logEvent("**start flow**")
            beginFlow(device, participantData.ambientTemperature)
                .collect(object : FlowCollector<AtsEvent> {
                    override suspend fun emit(value: AtsEvent) {
                        val event: AtsEvent = value
                        // Logging comes before any branch, so ignored and unknown events are still
                        // recorded.
                        repository.logAtsEvent(event)
                        if (event is AtsEvent.RawDataReceived) {
                            // Raw samples are added to the running total flow, while processed
                            // data events change nothing in this collector.
                            flowState.totalFlow.accumulateFlow(
                                event.data,
                                10
                            )
                        } else if (event is AtsEvent.ProcessedDataReceived) {
                        } else if (event is AtsEvent.TidalEvent.Waiting) {
                            // A waiting event only matters before the manoeuvre; the action is
                            // handed to repository.waitThen in scope, so it runs outside this
                            // collector.
                            if (flowState.currentStep !is TestStep.ActiveStep) {
                                flowState.totalFlow.resetSpeedFactor()
                                repository.waitThen(scope, flowState, FullLoopWaitAction(flowState, previousEvent))
                            } else {
                                Timber.d("*ignored waiting")
                            }
                        } else if (event is AtsEvent.Started) {
                            flowState.currentStep = TestStep.ActiveStep.ReadyToStartFirst
                            // With tidal breathing, the Started state comes from
                            // TidalEvent.Started instead, so it is emitted once either way.
                            if (!startWithTidal) {
                                flowState.result.emit(SpirometryTestState.Started.StartedNoTidal)
                            }
                        } else if (event is AtsEvent.TidalEvent.Started) {
                            flowState.result.emit(SpirometryTestState.Started.StartedTidal)
                        } else if (event is AtsEvent.TidalEvent.Cycle) {
                            // Cycles update the step only when the run began with tidal breathing
                            // and no active step has started.
                            if (startWithTidal && flowState.currentStep !is TestStep.ActiveStep) {
                                var phasesRemaining: Int
                                if (event is AtsEvent.TidalEvent.Started) {
                                    flowState.totalFlow.reset()
                                    phasesRemaining = 0
                                } else if (event is AtsEvent.TidalEvent.BadCycle) {
                                    // Bad and good cycles both derive the count from stableCycles,
                                    // so a bad cycle still reports progress.
                                    phasesRemaining = PhasesRemainingCalculator.phasesRemaining(event.stableCycles)
                                } else if (event is AtsEvent.TidalEvent.GoodCycle) {
                                    phasesRemaining = PhasesRemainingCalculator.phasesRemaining(event.stableCycles)
                                } else {
                                    phasesRemaining = 0
                                }
                                Timber.d("phases remaining " + phasesRemaining)
                                flowState.currentStep = TestStep.Tidal(phasesRemaining)
                            } else {
                                Timber.d("*ignored")
                            }
                        } else if (event is AtsEvent.TidalEvent.Completed) {
                            if (flowState.currentStep !is TestStep.ActiveStep) {
                                Timber.d("stable " + (event is AtsEvent.TidalEvent.StabilityReached))
                                // Tidal breathing ends here, and totalFlow.updateWithCurrent runs
                                // only after the step has left the tidal phase.
                                flowState.currentStep = TestStep.ActiveStep.ReadyToStart
                                flowState.totalFlow.updateWithCurrent()
                            }
                        } else if (event is AtsEvent.FirstInhaleStarted) {
                            // The inhale uses a factor of 0.75 until FirstInhaleCompleted or
                            // ForcedExhaleDetected resets it.
                            flowState.totalFlow.speedFactor = 0.75f
                            // A run that started with tidal breathing gets InhaleDown, and one
                            // without it gets InhaleDownFirst.
                            flowState.currentStep = if (startWithTidal) {
                                TestStep.ActiveStep.InhaleDown
                            } else {
                                TestStep.ActiveStep.InhaleDownFirst
                            }
                        } else if (event is AtsEvent.FirstInhaleCompleted || event is AtsEvent.ForcedExhaleDetected) {
                            flowState.totalFlow.resetSpeedFactor()
                            Timber.d(" Inhale complete detected ${flowState.currentStep}")
                            // Whichever of first-inhale completion or forced-exhale detection
                            // arrives, the step moves to the exhale.
                            flowState.currentStep = TestStep.ActiveStep.ExhaleUpAfterInhale
                        } else if (event is AtsEvent.ExhaleComplete || event is AtsEvent.Warning.ExhaleTwice || event is AtsEvent.SecondInhaleStarted) {
                            // These three events end the exhale only inside an active step;
                            // stopStepChange runs before the next step is set.
                            if (flowState.currentStep is TestStep.ActiveStep) {
                                Timber.d(" forced exhale complete")
                                flowState.totalFlow.resetSpeedFactor()
                                flowState.stopStepChange()
                                // For example, ExhaleComplete.MaxDuration gives
                                // InhaleDownAgainAfterTimeout, while Warning.ExhaleTwice or
                                // SecondInhaleStarted give InhaleDownAgain.
                                flowState.currentStep = if (event is AtsEvent.ExhaleComplete.MaxDuration) {
                                    TestStep.ActiveStep.InhaleDownAgainAfterTimeout
                                } else {
                                    TestStep.ActiveStep.InhaleDownAgain
                                }
                            }
                        } else if (event is AtsEvent.Processing) {
                            // The step is restored and step changes are stopped before processing
                            // starts and the Processing state is emitted.
                            flowState.currentStep = initialTestStep
                            flowState.stopStepChange()
                            flowState.startProcessing()
                            flowState.result.emit(
                                SpirometryTestState.Processing()
                            )
                        } else if (event is AtsEvent.Completed) {
                            // if flow data empty, cancel test here
                            if (event.flowData.forcedExhale.size == 40 && event.flowData.forcedExhale.all { it == 0.0 }) {
                                // Only forcedExhale data of exactly 40 zero values counts as
                                // empty; for example, 39 zeros or 40 values with one non-zero go
                                // to Completed.
                                flowState.currentStep = initialTestStep
                                flowState.result.emit(
                                    SpirometryTestState.Error(
                                        ErrorState.AIR_NEXT_PROCESSED_DATA_CAPABILITY_ERROR,
                                        "Failed to receive processed data"
                                    )
                                )
                            } else {
                                flowState.currentStep = initialTestStep
                                // When summary data is missing, Ats2019SummaryData.EMPTY is used,
                                // so Completed always carries a SpirometryTest.
                                flowState.result.emit(
                                    SpirometryTestState.Completed(
                                        SpirometryTest(
                                            event.data ?: Ats2019SummaryData.EMPTY,
                                            event.flowData,
                                        )
                                    )
                                )
                            }
                            // Runs after either outcome and after its result has been emitted.
                            flowState.onCompleteOrError()
                        } else if (event is AtsEvent.Warning) {
                        } else if (event is AtsEvent.Error) {
                            // Only throwable errors are published to analytics, but every Error
                            // emits FirmwareTrackingError and ends the run.
                            if (event is AtsEvent.Error.ErrorThrowable) {
                                AnalyticsObject.publishEvent(
                                    AnalyticsEvent.error(
                                        "Caught error during full loop spirometry",
                                        event.error,
                                    )
                                )
                            }
                            flowState.result.emit(
                                SpirometryTestState.FirmwareTrackingError(
                                    event
                                )
                            )
                            flowState.onCompleteOrError()
                        } else {
                            Timber.d("unknown event $event")
                        }
                        // Recorded after handling, so while a branch runs previousEvent still
                        // holds the event before this one.
                        previousEvent.element = event
                    }
                })
        } catch (e: Exception) {
            // Failures from beginFlow or from collecting are reported with the "full loop" label
            // and are not rethrown.
            repository.reportErrorStop(flowState, "full loop", e)
        }
    }
}
