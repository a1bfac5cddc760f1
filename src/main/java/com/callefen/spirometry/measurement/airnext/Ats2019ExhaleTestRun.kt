/*
 * Runs one exhale test by collecting the device's ATS2019 flow, started with the participant's
 * ambient temperature. Every event is logged to the repository first. While the shared FlowState
 * is not completed, each event is then mapped onto a SpirometryTestState emitted through
 * flowState.result. Completion and both kinds of error call flowState.onCompleteOrError, and
 * errors also stop the test through the repository.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.airnext.device.Ats2019SummaryData
import com.callefen.sdk.airnext.device.AtsEvent
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsObject
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Collects the ATS2019 exhale flow, forwarding events to the
 * repository and updating the TestStep state machine.
 */
internal class Ats2019ExhaleTestRun(
    private val device: AirNextDevice,
    private val participantData: ParticipantData,
    private val repository: SpirometerRepository,
    private val flowState: SpirometerRepository.FlowState,
    private val scope: CoroutineScope,
) {
    suspend fun execute() {
        // Holds the last event already handled; it is null until the first event, and it is
        // updated even after the flow state is completed.
        var previousEvent: AtsEvent? = null
        try {
            device.startAts2019ExhaleFlow(participantData.ambientTemperature).collect { event ->
                repository.logAtsEvent(event)

                // Once completed, later events are still logged and tracked but no longer emit any
                // state.
                if (!flowState.completed) {
                    when (event) {
                        AtsEvent.TidalEvent.Waiting -> repository.waitThen(scope, flowState) {
                            // The lambda reads the captured variable when it runs, so
                            // WaitingForExhale is emitted only if the last recorded event is still
                            // Waiting at that moment.
                            if (previousEvent == AtsEvent.TidalEvent.Waiting) {
                                flowState.result.emit(SpirometryTestState.WaitingForExhale)
                            }
                        }

                        AtsEvent.Started -> {
                            flowState.currentStep = TestStep.ActiveStep.ExhaleUpFirst
                            flowState.result.emit(SpirometryTestState.Started.Exhale)
                        }

                        is AtsEvent.RawDataReceived -> {
                            // Raw samples are added to the running totalFlow, while processed data
                            // is ignored.
                            flowState.totalFlow.accumulateFlow(event.data, 10)
                        }

                        is AtsEvent.ProcessedDataReceived -> Unit
                        AtsEvent.Processing -> flowState.result.emit(SpirometryTestState.Processing())

                        is AtsEvent.Completed -> {
                            flowState.currentStep = TestStep.ActiveStep.ExhaleUpFirst
                            // A missing summary falls back to EMPTY, so a Completed state is still
                            // emitted with the event's flowData.
                            val data = event.data ?: Ats2019SummaryData.EMPTY
                            flowState.result.emit(SpirometryTestState.Completed(SpirometryTest(data, event.flowData)))
                            flowState.onCompleteOrError()
                        }

                        is AtsEvent.Error -> {
                            // Only throwable errors emit an Error state and publish analytics;
                            // other errors are just logged, but both end the flow the same way.
                            if (event is AtsEvent.Error.ErrorThrowable) {
                                flowState.result.emit(SpirometryTestState.Error(message = event.error.message))
                                AnalyticsObject.publishEvent(
                                    AnalyticsEvent.error("Caught Error during Spirometry", event.error),
                                )
                                flowState.onCompleteOrError()
                                repository.stopTest()
                            } else {
                                Timber.d("Caught error during spirometry error not throwable $event")
                                flowState.onCompleteOrError()
                                repository.stopTest()
                            }
                        }

                        else -> Unit
                    }
                }

                previousEvent = event
            }
        } catch (e: Exception) {
            // Exceptions from the flow or from any handler above end here and are reported under
            // the "exhale" label.
            repository.reportErrorStop(flowState, "exhale", e)
        }
    }
}
