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
        // Any other test type gives an empty flow, which completes without emitting a state.
        val testState: Flow<SpirometryTestState> = when (testType) {
            SpirometryTestType.FULL_LOOP -> startTestFullLoop(participantData)
            SpirometryTestType.FULL_LOOP_NO_TIDAL -> startTestFullLoop(participantData, false)
            SpirometryTestType.EXHALE -> startAts2019ExhaleTest(participantData)
            else -> flowOf()
        }
        Timber.d("started test $testType")
        return testState
    }

    private suspend fun startTestFullLoop(
        participantData: ParticipantData,
        tidalBreathing: Boolean = true
    ): Flow<SpirometryTestState> {
        // With no connected device, the flow emits only NoDevice.
        return deviceRepository.device?.let { airNextDevice ->
            val initialState =
                if (tidalBreathing) TestStep.InitialStep else TestStep.InitialStepFirstInhale

            // Built from the caller's context, so the collection job and the waitThen jobs are
            // children of the caller's Job and are cancelled with it.
            val coroutineScope = CoroutineScope(coroutineContext)
            val flowState = FlowState.create(
                scope = coroutineScope,
                participantData = participantData,
                callefenPredictedFactory = NuvocompPredictedReference(),
                initialFlowFactor = 0.5f,
                start = initialState
            )

            flowState.launch {
                beginFlow(tidalBreathing).invoke(airNextDevice, 0.5f)
                    .onEach {
                        logAtsEvent(it)
                    }.catch {
                        // An exception ends the test without a result state and is only published,
                        // 500 ms later.
                        waitThen(coroutineScope, flowState) {
                            AnalyticsObject.publishEvent(
                                AnalyticsEvent.error("Error in startTest", it)
                            )
                        }
                    }.onCompletion { cause ->
                        if (cause == null) {
                            flowState.result.emit(SpirometryTestState.Loading)
                            flowState.stopStepChange()
                            airNextDevice.stopSendingValues()
                        }
                    }.firstOrNull {
                        val reachedStep = flowState.currentStep
                        when (it) {
                            // Updates the Test State based on the Event that was caught.
                            is AtsEvent.ProcessedDataReceived -> {
                                false
                            }

                            is AtsEvent.RawDataReceived -> {
                                flowState.update(it.processedFlow)
                                false
                            }

                            is AtsEvent.WaitForInhale -> {
                                // Only tidal mode stamps the processing start and shows Processing
                                // here. The stamp is reset on every WaitForInhale.
                                if (tidalBreathing) {
                                    flowState.startProcessing()
                                    flowState.result.emit(SpirometryTestState.Processing)
                                }
                                // The first WaitForInhale after InitialStep moves to
                                // InitialStepFirstInhale and every later one moves to InhaleAgain.
                                // Without tidal breathing the test starts at
                                // InitialStepFirstInhale, so every WaitForInhale gives
                                // InhaleAgain.
                                val contextState =
                                    if (flowState.currentStep == TestStep.InitialStep) {
                                        TestStep.InitialStepFirstInhale
                                    } else {
                                        TestStep.ActiveStep.InhaleAgain
                                    }
                                flowState.currentStep = contextState
                                flowState.result.emit(
                                    SpirometryTestState.UserInput(contextState)
                                )
                                false
                            }

                            AtsEvent.InhaleAndHold -> {
                                flowState.currentStep = TestStep.ActiveStep.InhaleAndHold
                                flowState.result.emit(
                                    SpirometryTestState.UserInput(TestStep.ActiveStep.InhaleAndHold)
                                )
                                false
                            }

                            is AtsEvent.Error.ErrorDetected -> {
                                // The device is stopped before the error is shown. Severe errors
                                // close the connection again after the delay.
                                airNextDevice.stopAndDisconnect()
                                flowState.result.emit(
                                    SpirometryTestState.Error(
                                        errorCode = it.code,
                                        advice = "Error Flagged: ${it.code} with severity ${it.severity}"
                                    )
                                )
                                waitThen(coroutineScope, flowState) {
                                    // Severity 20 and above stops the test. Code "704" during a
                                    // timer step goes through stopTest, and every other severe
                                    // error disconnects the device directly.
                                    if (it.severity >= 20) {
                                        if (it.code == "704" && reachedStep.isTimerStep()) {
                                            stopTest()
                                        } else {
                                            Timber.e("An unrecoverable error was detected during the test (error code = ${it.code}). Connection to the device is now closed.")
                                            airNextDevice.stopAndDisconnect()
                                        }
                                    } else {
                                        // Lower-severity errors end the test as well. In tidal
                                        // mode the flow shown is reset to 0 at the current step.
                                        if (tidalBreathing) {
                                            flowState.result.emit(
                                                SpirometryTestState.Receiving(0f, flowState.currentStep)
                                            )
                                        }
                                    }
                                }
                                true
                            }

                            is AtsEvent.Error -> {
                                // Unlike ErrorDetected, this is shown at once, without the 500 ms
                                // delay.
                                Timber.e("An unhandled error was detected during the test ($it). Connection to the device is now closed.")
                                airNextDevice.stopAndDisconnect()
                                flowState.result.emit(
                                    SpirometryTestState.Error(
                                        advice = it.toString()
                                    )
                                )
                                AnalyticsObject.publishEvent(
                                    AnalyticsEvent.error("Unhandled Error $it")
                                )
                                true
                            }

                            is AtsEvent.FlowData -> {
                                Timber.d("flow data: $it")
                                waitThen(coroutineScope, flowState) {
                                    flowState.result.emit(
                                        SpirometryTestState.Completed(it.value1.toTest(it.value2))
                                    )
                                    MeterLog.success("App Test Completed")
                                    AnalyticsObject.publishEvent(
                                        AnalyticsEvent.customEventFromFlow(
                                            "Calculated result data",
                                            it,
                                            it.value1
                                        )
                                    )
                                }
                                true
                            }

                            AtsEvent.Disconnected -> {
                                waitThen(coroutineScope, flowState) {
                                    flowState.result.emit(SpirometryTestState.Disconnected())
                                    MeterLog.sendEvent("Disconnected")
                                    AnalyticsObject.publishEvent(
                                        AnalyticsEvent.error("Disconnected")
                                    )
                                }
                                true
                            }

                            is AtsEvent.SensorStatusReceived -> {
                                false
                            }

                            AtsEvent.CloseToInhale -> {
                                false
                            }

                            AtsEvent.Timeout -> {
                                airNextDevice.stopAndDisconnect()
                                flowState.result.emit(
                                    SpirometryTestState.Error(advice = "Test Timed Out")
                                )
                                AnalyticsObject.publishEvent(
                                    AnalyticsEvent.error("Timeout")
                                )
                                true
                            }

                            else -> false
                        }
                    }
            }
            // This is returned while collection is still running in flowState's job. Callers
            // observe states only through it.
            flowState.result
        } ?: flowOf(SpirometryTestState.NoDevice)
    }

    /**
     * This returns an extension lambda, so the call site invokes the chosen device function the
     * same way in both modes.
     */
    internal fun beginFlow(tidalBreathing: Boolean): AirNextDevice.(Float) -> Flow<AtsEvent> =
        if (tidalBreathing) {
            { startAts2019Flow(it) }
        } else {
            { startAts2019FlowNoTidal(it) }
        }

    /**
     * Data events are skipped because they arrive for every sample.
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

    internal fun waitThen(
        scope: CoroutineScope,
        flowState: FlowState,
        block: suspend () -> Unit
    ) {
        // Launched in the test scope so the branch can return at once while the block runs 500 ms
        // later. If the scope is cancelled within that delay, the block never runs.
        scope.launch {
            flowState.completed = true
            flowState.onCompleteOrError()
            delay(500)
            block.invoke()
        }
    }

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
                airNextDevice.startExhaleTest()
                    .onEach(::logEvent)
                    .catch {
                        reportErrorStop(flowState, "ExhaleRegular", it)
                    }.onCompletion { cause ->
                        if (cause == null) {
                            airNextDevice.stopSendingValues()
                            flowState.stopStepChange()
                        }
                    }.takeWhile {
                        // takeWhile stops at the first false. An Error ends collection without
                        // emitting any state.
                        return@takeWhile when (it) {
                            is ExhaleEvent.DataReceived ->
                                flowState.update(it.processedFlow).let { true }

                            ExhaleEvent.Processing ->
                                true

                            is ExhaleEvent.Error ->
                                false

                            is ExhaleEvent.Completed -> {
                                MeterLog.success("App Test Completed")
                                val test = it.test
                                // A completed test that carries warnings is shown as an Error with
                                // those warnings and its advice, not as Completed.
                                test.warnings?.let { warnings ->
                                    val advice = test.advice
                                    waitThen(coroutineScope, flowState) {
                                        flowState.result.emit(
                                            SpirometryTestState.Error(
                                                warnings = warnings,
                                                advice = advice
                                            )
                                        )
                                    }
                                } ?: waitThen(coroutineScope, flowState) {
                                    flowState.result.emit(SpirometryTestState.Completed(test))
                                }
                                false
                            }

                            ExhaleEvent.Started -> {
                                flowState.startProcessing()
                                flowState.result.emit(
                                    SpirometryTestState.UserInput(flowState.currentStep)
                                )
                                true
                            }

                            ExhaleEvent.Waiting -> {
                                flowState.result.emit(
                                    SpirometryTestState.UserInput(flowState.currentStep)
                                )
                                true
                            }

                            else -> true
                        }
                    }.collect()
            }
            flowState.result
        } ?: flowOf(SpirometryTestState.NoDevice)
    }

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
                // Only raw flow values drive the UI here. Every other event is dropped before
                // update.
                airNextDevice.startAts2019Exhale()
                    .filterIsInstance<AtsEvent.RawDataReceived>()
                    .map { it.processedFlow }
                    .onStart {
                        // Listening starts before the first event is collected.
                        airNextDevice.startListeningForFlow()
                    }.onEach {
                        flowState.update(it)
                    }.onCompletion {
                        flowState.stopStepChange()
                        airNextDevice.apply {
                            stopListeningForFlow()
                        }.getCompleteTest().firstOrNull()?.let { (test, flow) ->
                            flowState.result.emit(SpirometryTestState.Completed(test.toTest(flow)))
                        }
                    }.catch {
                        reportErrorStop(flowState, "ExhaleAts2019", it)
                    }.collect()
            }
            flowState.result
        } ?: flowOf(SpirometryTestState.NoDevice)
    }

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
        deviceRepository.stopAndDisconnect()
    }

    /**
     * Maps the firmware's FVC, FEV1 and PEF into the app's test model, together with the flow
     * data.
     */
    internal fun AirNextRegularTest.toTest(flow: Ats2019FlowData) =
        SpirometryTest(
            measurements = FirmwareMeasurements(
                fvc = fvc,
                fev1 = fev1,
                pef = pef
            ),
            flow = flow
        )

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
        // The accumulator starts from predicted FVC times initialFlowFactor, for example 4.0 × 0.5
        // = 2.0. Each value it reports goes through update.
        val totalFlow =
            FlowAccumulator(
                predictedResult.fvc,
                predictedResult.fvc * initialFlowFactor,
                minPercent = minPercent
            ) {
                update(it)
            }
        // There is no replay and there is an extra buffer of 10 with DROP_OLDEST, so emit never
        // suspends. States emitted before a collector subscribes are not delivered, and a slow
        // collector loses the oldest states beyond 10.
        val result =
            MutableSharedFlow<SpirometryTestState>(0, 10, BufferOverflow.DROP_OLDEST)

        fun launch(block: suspend CoroutineScope.() -> Unit) {
            collectJob = scope.launch(block = block)
        }

        fun startProcessing() {
            startProcessing = System.currentTimeMillis()
        }

        private fun stoppedProcessing() {
            // Integer division truncates, so 12,345 ms is logged as 12 s. If startProcessing was
            // never called, the time is measured from 0.
            val timeInMillis = System.currentTimeMillis() - startProcessing
            val timeInSeconds = timeInMillis / 1000
            Timber.d("Complete in ${timeInSeconds}s")
        }

        suspend fun update(flow: Float) {
            // The step switch is armed only during an exhale-up step. stepChangeJob is never reset
            // to null, so at most one timer is started per FlowState, and none is started after it
            // has been cancelled.
            if (currentStep == TestStep.ActiveStep.ExhaleUpFirst || currentStep == TestStep.ActiveStep.ExhaleUpAfterInhale) {
                if (stepChangeJob == null) {
                    when {
                        // Once the exhale has started, switch to KeepGoing after 2 seconds
                        flow >= 0.05 -> {
                            stepChangeJob = scope.launch {
                                Timber.d("Start waiting for 2 sec")
                                // The step switch comes from the next update after 2 s, which
                                // emits KeepGoing.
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
            stepChangeJob?.cancel()
        }

        fun onCompleteOrError() {
            Timber.d("onCompleteOrError")
            stoppedProcessing()
            stepChangeJob?.cancel(CancellationException("Complete or error"))
            completed = true
        }

        companion object {
            /**
             * The profile is set on the passed reference while the arguments are evaluated, before
             * FlowState's initialiser reads predictedResult.fvc. The default initialFlowFactor
             * here is 0, not the constructor's 1, and every shown caller goes through create.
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
                    predicted.profile = participantData.toCalleFenProfile()
                },
                minPercent = minPercent,
                initialFlowFactor = initialFlowFactor,
                currentStep = start
            )
        }
    }
}
