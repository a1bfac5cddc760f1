/*
 * Runs spirometry tests on the connected device and publishes their progress as a flow of test
 * states. startTest picks a starter by test type. Each starter reads the current device, builds a
 * FlowState in a scope made from the caller's coroutine context, and launches a runner that is
 * given this repository and that FlowState. It then returns the FlowState's shared result flow.
 * The FlowAccumulator's callback calls update, which emits Receiving states and, during exhale
 * steps, schedules a switch to KeepGoing. Runners call back into waitThen, reportErrorStop and the
 * log helpers, and stopTest stops and disconnects the device.
 */
package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.airnext.device.AirNextRegularTest
import com.callefen.sdk.airnext.device.Ats2019FlowData
import com.callefen.sdk.airnext.device.AtsEvent
import com.callefen.sdk.airnext.device.ExhaleEvent
import com.callefen.sdk.airnext.predicted.NuvocompPredictedReference
import com.callefen.sdk.airnext.predicted.profile.PredictedReference
import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceRepository
import com.callefen.spirometry.measurement.airnext.model.FirmwareMeasurements
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsObject
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

import timber.log.Timber

class SpirometerRepository @Inject constructor(
    private val deviceRepository: SpirometerDeviceRepository
) : SpirometerDataSource {

    /**
     * Starts the test of the given type.
     */
    override suspend fun startTest(
        participantData: ParticipantData,
        testType: SpirometryTestType
    ): Flow<SpirometryTestState> {
        // Any test type not matched here gets an empty flow, which completes without emitting a
        // state.
        val testState: Flow<SpirometryTestState> = when (testType) {
            SpirometryTestType.FULL_LOOP -> startTestFullLoop(participantData)
            // Passing false makes the initial step InitialStepFirstInhale and makes beginFlow
            // choose startAts2019FlowNoTidal.
            SpirometryTestType.FULL_LOOP_NO_TIDAL -> startTestFullLoop(participantData, false)
            SpirometryTestType.EXHALE -> startAts2019ExhaleTest(participantData)
            else -> flowOf()
        }
        Timber.d("started test $testType")
        return testState
    }

    /**
     * Returns a single NoDevice state when no device is present; otherwise the first step depends
     * on tidalBreathing.
     */
    private suspend fun startTestFullLoop(
        participantData: ParticipantData,
        tidalBreathing: Boolean = true
    ): Flow<SpirometryTestState> {
        return deviceRepository.device?.let { airNextDevice ->
            val initialState =
                if (tidalBreathing) TestStep.InitialStep else TestStep.InitialStepFirstInhale

            // The new scope reuses the caller's context, Job included, so the runner and
            // step-change coroutines are children of the caller and are cancelled with it.
            val coroutineScope = CoroutineScope(coroutineContext)
            // With initialFlowFactor 0.5 the accumulator's second argument is half the predicted
            // FVC, e.g. 4.0 gives 2.0; the exhale tests keep create's default of 0.
            val flowState = FlowState.create(
                scope = coroutineScope,
                participantData = participantData,
                callefenPredictedFactory = NuvocompPredictedReference(),
                initialFlowFactor = 0.5f,
                start = initialState
            )

            // The runner's job is stored in collectJob.
            flowState.launch {
                FullLoopStartBlock(
                    flowState, this@SpirometerRepository, tidalBreathing, airNextDevice,
                    participantData, coroutineScope, initialState
                )()
            }
            // The result flow has no replay, so states emitted before the caller starts collecting
            // are not delivered to it.
            flowState.result
        } ?: flowOf(SpirometryTestState.NoDevice)
    }

    /**
     * The choice is made once, when this is called; the returned extension lambda then starts the
     * matching device flow with its Float argument.
     */
    internal fun beginFlow(tidalBreathing: Boolean): AirNextDevice.(Float) -> Flow<AtsEvent> =
        if (tidalBreathing) {
            { startAts2019Flow(it) }
        } else {
            { startAts2019FlowNoTidal(it) }
        }

    /**
     * Raw and processed data events are skipped, so only the other event types reach MeterLog and
     * Timber.
     */
    internal fun logAtsEvent(event: AtsEvent) {
        when (event) {
            is AtsEvent.RawDataReceived, is AtsEvent.ProcessedDataReceived -> Unit
            else -> {
                MeterLog.logEvent("App Repo: ${event.javaClass.simpleName}")
                Timber.d("measurement state $event")
            }
        }
    }

    /**
     * Returns at once. The launched coroutine marks the test complete and cancels any pending step
     * change, then waits 500 ms before running block.
     */
    internal fun waitThen(
        scope: CoroutineScope,
        flowState: FlowState,
        block: suspend () -> Unit
    ) {
        scope.launch {
            flowState.completed = true
            flowState.onCompleteOrError()
            delay(500)
            block.invoke()
        }
    }

    /**
     * Like the ATS 2019 exhale starter, but it runs LegacyExhaleTestRunner and starts at
     * ExhaleUpFirst.
     */
    internal suspend fun startLegacyExhaleTest(
        participantData: ParticipantData
    ): Flow<SpirometryTestState> {
        return deviceRepository.device?.let { airNextDevice ->
            val coroutineScope = CoroutineScope(coroutineContext)
            val flowState = FlowState.create(
                scope = coroutineScope,
                participantData = participantData,
                callefenPredictedFactory = NuvocompPredictedReference(),
                start = TestStep.ActiveStep.ExhaleUpFirst
            )
            flowState.launch {
                LegacyExhaleTestRunner(airNextDevice, this@SpirometerRepository, flowState, coroutineScope).run()
            }
            flowState.result
        } ?: flowOf(SpirometryTestState.NoDevice)
    }

    /**
     * Starts at ExhaleUpFirst, so the first flow value of at least 0.05 schedules the switch to
     * KeepGoing.
     */
    private suspend fun startAts2019ExhaleTest(
        participantData: ParticipantData
    ): Flow<SpirometryTestState> {
        return deviceRepository.device?.let { airNextDevice ->
            val coroutineScope = CoroutineScope(coroutineContext)
            val flowState = FlowState.create(
                scope = coroutineScope,
                participantData = participantData,
                callefenPredictedFactory = NuvocompPredictedReference(),
                start = TestStep.ActiveStep.ExhaleUpFirst
            )
            flowState.launch {
                Ats2019ExhaleTestRun(airNextDevice, participantData, this@SpirometerRepository, flowState, coroutineScope).execute()
            }
            flowState.result
        } ?: flowOf(SpirometryTestState.NoDevice)
    }

    /**
     * Always marks the flow complete. A CancellationException, which coroutine cancellation
     * throws, is neither reported nor stops the device; any other error is published to analytics
     * and stops the test.
     */
    internal fun reportErrorStop(flowState: FlowState, type: String, cause: Throwable) {
        flowState.onCompleteOrError()
        (cause as? CancellationException)?.let {
            // Don't report and stop
        } ?: run {
            AnalyticsObject.publishEvent(
                AnalyticsEvent.error("Error during Spirometry type $type", cause)
            )
            stopTest()
        }
    }

    internal fun logEvent(it: ExhaleEvent) {
        // DataReceived is ignored, the listed lifecycle states are logged by name, and any other
        // event is logged as OTHER.
        when (it) {
            ExhaleEvent.Waiting, ExhaleEvent.Started, ExhaleEvent.Processing, is ExhaleEvent.Completed -> Timber.d(
                "measurement state $it"
            )

            is ExhaleEvent.DataReceived -> {}
            else -> Timber.d("measurement state OTHER $it")
        }
    }

    /**
     * Stops the Testing Activities when called. Subsequently disconnects from the Device.
     */
    override fun stopTest() {
        Timber.d("stop test spiro repository")
        // Delegates to the device repository, which both stops the test and disconnects.
        deviceRepository.stopAndDisconnect()
    }

    /**
     * Combines the firmware's FVC, FEV1 and PEF with the recorded flow data into one
     * SpirometryTest.
     */
    internal fun AirNextRegularTest.toTest(flow: Ats2019FlowData) =
        SpirometryTest(
            firmwareMeasurements = FirmwareMeasurements(
                fvc = getFVC(),
                fev1 = getFEV1(),
                pef = getPEF()
            ),
            flowData = flow
        )

    /**
     * Holds one test run's mutable state, which the runner, this repository and the accumulator
     * callback share: the current step, the jobs, the completed flag and the result flow.
     */
    internal class FlowState(
        private val scope: CoroutineScope,
        predictedResult: PredictedReference,
        minPercent: Float,
        initialFlowFactor: Float = 1f,
        var stepChangeJob: Job? = null,
        var collectJob: Job? = null,
        var completed: Boolean = false,
        var currentStep: TestStep = TestStep.InitialStep,
        private var startProcessing: Long = 0L
    ) {
        // Built from the predicted FVC. Its callback forwards each value to update, so every value
        // passed on also emits a state.
        val totalFlow =
            FlowAccumulator(
                predictedResult.fvc,
                predictedResult.fvc * initialFlowFactor,
                minPercent = minPercent
            ) {
                update(it)
            }
        // No replay, with an extra buffer of 10 and DROP_OLDEST. emit never suspends, and once 10
        // states are waiting for a slow collector the oldest is dropped.
        val result =
            MutableSharedFlow<SpirometryTestState>(0, 10, BufferOverflow.DROP_OLDEST)

        fun launch(block: suspend CoroutineScope.() -> Unit) {
            // Each call replaces collectJob, so only the latest launched job is kept.
            collectJob = scope.launch(block = block)
        }

        fun startProcessing() {
            startProcessing = System.currentTimeMillis()
        }

        private fun stoppedProcessing() {
            val timeInMillis = System.currentTimeMillis() - startProcessing
            // Integer division truncates, so 2500 ms is logged as 2s.
            val timeInSeconds = timeInMillis / 1000
            Timber.d("Complete in ${timeInSeconds}s")
        }

        // The 2-second timer is armed only during ExhaleUpFirst or ExhaleUpAfterInhale, and only
        // once, because stepChangeJob stays non-null afterwards. For example, 0.03 arms nothing
        // and a later 0.06 arms it. Every call emits a Receiving state with whatever step is
        // current, so states keep the exhale step for two more seconds before KeepGoing appears.
        suspend fun update(flow: Float) {
            if (currentStep == TestStep.ActiveStep.ExhaleUpFirst || currentStep == TestStep.ActiveStep.ExhaleUpAfterInhale) {
                if (stepChangeJob == null) {
                    when {
                        // Once the exhale has started, switch to KeepGoing after 2 seconds
                        flow >= 0.05 -> {
                            stepChangeJob = scope.launch {
                                Timber.d("Start waiting for 2 sec")
                                delay(2000)
                                currentStep = TestStep.ActiveStep.KeepGoing
                            }
                        }
                        else -> Unit
                    }
                }
            }
            val state = SpirometryTestState.Receiving(flow, currentStep)
            result.emit(state)
        }

        fun stopStepChange() {
            // Cancels the timer but leaves stepChangeJob set, so update will not arm it again.
            stepChangeJob?.cancel()
        }

        fun onCompleteOrError() {
            Timber.d("onCompleteOrError")
            stoppedProcessing()
            // Cancelling here stops a pending timer from switching the step to KeepGoing after the
            // test has finished.
            stepChangeJob?.cancel(CancellationException("Complete or error"))
            completed = true
        }

        companion object {
            /**
             * Sets the participant's profile on the predicted reference before FlowState reads its
             * FVC. minPercent and initialFlowFactor both default to 0 here, while the
             * constructor's initialFlowFactor default is 1.
             */
            fun create(
                scope: CoroutineScope,
                participantData: ParticipantData,
                callefenPredictedFactory: PredictedReference,
                minPercent: Float = 0f,
                initialFlowFactor: Float = 0f,
                start: TestStep = TestStep.InitialStep
            ) = FlowState(
                scope = scope,
                predictedResult = callefenPredictedFactory.also { predicted ->
                    predicted.setProfile(participantData.toCalleFenProfile())
                },
                minPercent = minPercent,
                initialFlowFactor = initialFlowFactor,
                currentStep = start
            )
        }
    }
}
