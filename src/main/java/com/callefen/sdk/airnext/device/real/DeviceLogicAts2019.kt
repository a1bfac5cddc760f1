/*
 * Drives one AirNext device over BLE from a single-threaded coroutine scope shared by seven
 * characteristic sources, which are initialized and started together once the connection is up and
 * stopped together when it ends. Each test start cancels the job in activeTest, builds fresh
 * per-test state and a new event flow, and stores its own job there, so a new test replaces the
 * previous one. Apart from the two free-blow starts, the collectors are set up first and the mode
 * is written after a short delay; the ATS 2019 modes also unlock the device before anything is
 * collected. Battery, temperature and firmware results are exposed as flows fed from the same
 * scope.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.airnext.device.AirNextExhaleListener
import com.callefen.sdk.airnext.device.AirNextFreeBlowListener
import com.callefen.sdk.airnext.device.AirNextFullLoopListener
import com.callefen.sdk.airnext.device.Ats2019SummaryData
import com.callefen.sdk.airnext.device.AtsEvent
import com.callefen.sdk.airnext.device.ExhaleEvent
import com.callefen.sdk.airnext.device.FreeBlowEvent
import com.callefen.sdk.airnext.device.LegacyFullLoopEvent
import com.callefen.sdk.airnext.device.real.source.AckPacket
import com.callefen.sdk.airnext.device.real.source.Ats2019Mode
import com.callefen.sdk.airnext.device.real.source.BatteryLevelSource
import com.callefen.sdk.airnext.device.real.source.BleHook
import com.callefen.sdk.airnext.device.real.source.CalculatedData
import com.callefen.sdk.airnext.device.real.source.CommandSource
import com.callefen.sdk.airnext.device.real.source.CpuTemperatureSource
import com.callefen.sdk.airnext.device.real.source.ModeCalculatedDataSource
import com.callefen.sdk.airnext.device.real.source.ModeDataSetSource
import com.callefen.sdk.airnext.device.real.source.ResponseSource
import com.callefen.sdk.airnext.device.real.source.SecurityData.Companion.toSecurityData
import com.callefen.sdk.airnext.device.real.source.StatusSource
import com.callefen.sdk.airnext.device.real.source.toPrettyString
import com.callefen.sdk.airnext.util.AirNextConstants
import com.callefen.sdk.analysis.common.BtpsCalculator
import com.callefen.sdk.ble.device.BatteryLevelListener
import com.callefen.sdk.ble.device.CalleFenDevice
import com.callefen.sdk.ble.device.ConnectionState
import com.callefen.sdk.ble.device.DeviceListener
import com.callefen.sdk.ble.device.FirmwareUpdateListener
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Device logic for AirNext devices with the ATS 2019 firmware, implementing both [AirNextDevice]
 * and [BaseDeviceLogic]. Modes are written through the command characteristic; status, data and
 * calculated results arrive on their own characteristics. An ATS 2019 test first unlocks the
 * device with the key derived from its version response.
 */
class DeviceLogicAts2019(
    internal val device: BleDevice,
    private val bleScope: CoroutineScope = CoroutineScope(
        Executors.newSingleThreadExecutor().asCoroutineDispatcher() + Job()
    ),
    internal val versionChecker: AirNextVersionChecker = OldVersionChecker(),
) : AirNextDevice, BaseDeviceLogic {

    /**
     * The part of the full loop the incoming samples belong to.
     */
    enum class FullLoopStep { Nothing, DeepInhale, ForcedExhale, ForcedInhale }

    /**
     * Null until setDeviceListener is called, or after it is passed null; each notification uses a
     * safe call, so state changes are simply not reported then.
     */
    private var deviceListener: DeviceListener? = null
    /**
     * The job of the running test; every test start, disconnectDevice and stop cancel it.
     */
    private var activeTest: Job? = null

    private val battery = BatteryLevelSource(bleScope)
    internal val status = StatusSource(bleScope)
    internal val rawData = ModeDataSetSource(bleScope)
    internal val calculatedData = ModeCalculatedDataSource(bleScope)
    internal val receiver = ResponseSource(bleScope)
    /**
     * Declared after receiver because it reads receiver.flow during construction; only the
     * AckPacket responses are handed to it.
     */
    internal val controller = CommandSource(bleScope, receiver.flow.filterIsInstance<AckPacket>())
    private val temperature = CpuTemperatureSource(bleScope)

    /**
     * initialize, start and stop walk this list in this order.
     */
    private val sources: List<BleHook> = listOf(
        battery,
        status,
        rawData,
        calculatedData,
        receiver,
        controller,
        temperature,
    )

    override val name: String get() = device.name

    override val address: String get() = device.address

    override val firmwareVersion: Flow<CalleFenDevice.FirmwareResult>
        get() {
            // Each read of the property builds a new flow and launches a new check. replay = 1
            // lets a collector that subscribes after the result was emitted still receive it, and
            // DROP_OLDEST keeps emit from suspending.
            val flow = MutableSharedFlow<CalleFenDevice.FirmwareResult>(
                replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            bleScope.launch {
                try {
                    FirmwareVersionCheck(flow, this@DeviceLogicAts2019).run()
                } catch (e: Exception) {
                    // Any exception from the check is delivered as a result instead of failing the
                    // launched coroutine.
                    flow.emit(CalleFenDevice.FirmwareResult.ExceptionError(e))
                }
            }
            return flow
        }

    override val initialTemperature: Flow<CalleFenDevice.TemperatureResult>
        get() {
            val flow = MutableSharedFlow<CalleFenDevice.TemperatureResult>(
                replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
            bleScope.launch {
                // The read is requested inside the timeout, so requesting and waiting share the 5
                // s TEMPERATURE_TIMEOUT; if no reading arrives in time the result is TimeoutError.
                val reading = withTimeoutOrNull(TEMPERATURE_TIMEOUT) {
                    temperature.readCurrent()
                    temperature.flow.first()
                }
                flow.emit(
                    reading?.let { CalleFenDevice.TemperatureResult.Success(it.temperatureInCelsius) }
                        ?: CalleFenDevice.TemperatureResult.TimeoutError()
                )
            }
            return flow
        }

    /**
     * Passing null removes the listener.
     */
    override fun setDeviceListener(deviceListener: DeviceListener?) {
        this.deviceListener = deviceListener
    }

    override fun connectDevice(): Boolean {
        // Connecting only starts from DISCONNECTED; in any other state nothing is sent or reported
        // and the call returns false.
        if (device.state != Mode.DISCONNECTED) {
            return false
        }
        deviceListener?.onChanged(ConnectionState.CONNECTING)
        device.connect(this)
        return true
    }

    override fun disconnectDevice() {
        // The running test is cancelled before the connection is finished.
        activeTest?.cancel("Disconnected")
        device.finish()
    }

    override fun forget() {
        device.clearBond()
    }

    override fun startFirmwareUpdate(fromDfu: Boolean, listener: FirmwareUpdateListener): Boolean {
        // A running device is sent into its bootloader first; it then advertises at the next MAC
        // address (RealBleDevice offsets it when the update was started with the command).
        if (!fromDfu) controller.beginDfu()
        // The final flag is true exactly when beginDfu was sent just above.
        device.startFirmwareChange(
            AirNextConstants.AIRNEXT_REQUIRED_FIRMWARE_ZIP, listener, deviceListener, !fromDfu
        )
        return true
    }

    override fun startFirmwareRollback(listener: FirmwareUpdateListener, zipRes: Int): Boolean {
        // A rollback sends no bootloader command and passes false for that flag.
        device.startFirmwareChange(zipRes, listener, deviceListener, false)
        return true
    }

    override fun startBatteryLevel(listener: BatteryLevelListener): Boolean {
        // Collected in bleScope rather than the caller's scope, so it keeps running after this
        // returns until that scope is cancelled or the flow ends.
        bleScope.launch { startBatteryLevel().collect(BatteryLevelListenerCollector(listener)) }
        return true
    }

    /**
     * Requests a fresh read, then suspends until a non-zero level arrives.
     */
    override suspend fun currentBatteryLevel(): Int {
        battery.readCurrent()
        return CurrentBatteryLevelFilter(battery.flow.map { it.batteryPercent }).first()
    }

    override fun startBatteryLevel(): Flow<Int> {
        // start runs when this function is called, not when the flow is collected; onCompletion
        // stops the source when a collection ends, whether normally, by error or by cancellation.
        battery.start()
        return battery.flow
            .map { it.batteryPercent }
            .onCompletion { battery.stop() }
    }

    /**
     * Suspends until the device is bonded; false when bonding failed.
     */
    internal suspend fun ensureBond(): Boolean =
        suspendCancellableCoroutine { continuation -> device.ensureBond(EnsureBondCallback(continuation)) }

    /**
     * Fields are passed by position, so their order must match the Ats2019SummaryData constructor;
     * the raw samples go in as their printable string.
     */
    internal fun toSummaryData(data: CalculatedData): Ats2019SummaryData =
        Ats2019SummaryData(
            data.fev1,
            data.pef,
            data.fvc,
            data.fiv,
            data.pif,
            data.pif2,
            data.pef2,
            data.deepInhaleHesitationSeconds,
            data.data.toPrettyString(),
        )

    override fun startFreeBlow(listener: AirNextFreeBlowListener): Boolean {
        activeTest?.cancel("Canceled -- about to begin free blow")
        // Unlike the other test starts, the mode is written first and the collector is launched
        // afterwards, with no subscribe delay.
        controller.writeMode(Ats2019Mode.FREE_SAMPLE)
        activeTest = bleScope.launch { rawData.flow.collect(FreeBlowListenerCollector(listener)) }
        return true
    }

    override fun startFreeBlowFlow(): Flow<FreeBlowEvent> {
        activeTest?.cancel("Canceled -- about to begin free blow")
        // No replay: events emitted before the caller starts collecting are lost. EVENT_BUFFER
        // lets the test run up to 256 events ahead of a slow collector before emit suspends.
        val flow = MutableSharedFlow<FreeBlowEvent>(extraBufferCapacity = EVENT_BUFFER)
        controller.writeMode(Ats2019Mode.FREE_SAMPLE)
        activeTest = bleScope.launch { rawData.flow.collect(FreeBlowFlowCollector(flow)) }
        return flow
    }

    /**
     * The three handlers wrap the same listener for data, status steps and completion.
     */
    override fun startExhale(listener: AirNextExhaleListener): Boolean {
        startListenerTest(
            Ats2019Mode.FORCE_EXHALE,
            ExhaleDataReceivedHandler(listener),
            ExhaleStatusListener(listener),
            ExhaleCompletedHandler(listener),
        )
        return true
    }

    override fun startFullLoop(listener: AirNextFullLoopListener): Boolean {
        startListenerTest(
            Ats2019Mode.LEGACY_FULL_LOOP,
            FullLoopDataReceivedHandler(listener),
            FullLoopStepListener(listener),
            FullLoopCompletedHandler(listener),
        )
        return true
    }

    /**
     * The data handlers return the listener call to make; it runs when the event is collected.
     */
    private fun startListenerTest(
        mode: Ats2019Mode,
        dataReceived: (List<Float>, com.callefen.sdk.airnext.device.real.source.DataMode) -> (() -> Unit),
        stepListener: (com.callefen.sdk.airnext.device.real.source.StatusStep) -> Unit?,
        completed: (CalculatedData, List<Float>, List<Float>) -> Unit,
    ) {
        activeTest?.cancel("Canceled -- about to begin a new test")
        // The child coroutine invokes each emitted item that is a function, in emission order on
        // bleScope's single thread, and ignores any other item.
        val flow = MutableSharedFlow<Any?>(extraBufferCapacity = EVENT_BUFFER)
        activeTest = bleScope.launch {
            launch { flow.collect { (it as? () -> Unit)?.invoke() } }
            CollectDataFromTestAction<Any?>(
                flow = flow,
                device = this@DeviceLogicAts2019,
                dataReceived = dataReceived,
                stepMapper = stepListener,
                completed = completed,
                eventHandler = { _, _ -> },
            )(this)
            // SUBSCRIBE_DELAY is 100 ms; the mode write is what makes the device send, so it comes
            // after the collecting action has been set up.
            delay(SUBSCRIBE_DELAY)
            controller.writeMode(mode)
        }
    }

    override fun startExhaleFlow(ambientCelsius: Float): Flow<ExhaleEvent> {
        activeTest?.cancel("Canceled -- about to begin exhale")
        val flow = MutableSharedFlow<ExhaleEvent>(extraBufferCapacity = EVENT_BUFFER)
        // State shared by the data and step mappers of this one test, created fresh per call so a
        // new exhale never sees samples of an earlier one.
        val currentStep = Ref.ObjectRef<com.callefen.sdk.airnext.device.real.source.StatusStep>()
        val seenActivity = Ref.BooleanRef()
        val liveData = mutableListOf<Float>()
        val forcedExhale = mutableListOf<Float>()
        activeTest = bleScope.launch {
            CollectDataFromTestAction(
                flow = flow,
                device = this@DeviceLogicAts2019,
                dataReceived = ExhaleDataEventMapper(currentStep, liveData, forcedExhale),
                stepMapper = ExhaleStepMapper(currentStep, seenActivity, liveData, forcedExhale),
                eventHandler = { _, _ -> },
            )(this)
            delay(SUBSCRIBE_DELAY)
            controller.writeMode(Ats2019Mode.FORCE_EXHALE)
            // The timeout watch starts only after the mode is written and, as a child of the test
            // job, ends when the test is cancelled; it shares the seenActivity flag with the step
            // mapper.
            launch { watchExhaleTimeout(seenActivity, this@DeviceLogicAts2019, flow) }
        }
        return flow
    }

    override fun startFullLoopFlow(): Flow<LegacyFullLoopEvent> {
        activeTest?.cancel("Canceled -- about to begin full loop test")
        val flow = MutableSharedFlow<LegacyFullLoopEvent>(extraBufferCapacity = EVENT_BUFFER)
        activeTest = bleScope.launch {
            // The full-loop mappers are passed as shared objects; this test builds no per-test
            // state of its own.
            CollectDataFromTestAction(
                flow = flow,
                device = this@DeviceLogicAts2019,
                dataReceived = FullLoopDataEventMapper,
                stepMapper = FullLoopStepEventMapper,
                completed = FullLoopCompletedEventMapper,
                eventHandler = { _, _ -> },
            )(this)
            delay(SUBSCRIBE_DELAY)
            controller.writeMode(Ats2019Mode.LEGACY_FULL_LOOP)
        }
        return flow
    }

    /**
     * The four ATS entry points differ only in the mode written to the device.
     */
    override fun startAts2019Flow(ambientCelsius: Float): Flow<AtsEvent> =
        startAtsMode(Ats2019Mode.ATS2019_WITH_TIDAL, ambientCelsius)

    override fun startAts2019ExhaleFlow(ambientCelsius: Float): Flow<AtsEvent> =
        startAtsMode(Ats2019Mode.ATS2019_EXHALE, ambientCelsius)

    override fun startAts2019FlowNoTidal(ambientCelsius: Float): Flow<AtsEvent> =
        startAtsMode(Ats2019Mode.ATS2019_NO_TIDAL, ambientCelsius)

    override fun startTidalFlow(ambientCelsius: Float): Flow<AtsEvent> =
        startAtsMode(Ats2019Mode.TIDAL, ambientCelsius)

    /**
     * Unlocks the device, writes the mode and turns status, data and results into [AtsEvent]s until
     * the test completes. Inhale samples are corrected to BTPS for the given ambient temperature.
     */
    private fun startAtsMode(mode: Ats2019Mode, ambientCelsius: Float): Flow<AtsEvent> {
        activeTest?.cancel("Canceled -- about to begin $mode")
        val flow = MutableSharedFlow<AtsEvent>(extraBufferCapacity = EVENT_BUFFER)

        // The Ref holders and lists are shared between dataReceived and collector, so what one
        // records the other reads; all are created per call, so each test starts from EMPTY
        // summary data and step Nothing.
        val seenActivity = Ref.BooleanRef()
        val testCompleted = Ref.BooleanRef()
        val firstStepDetected = Ref.BooleanRef()
        val hesitationDuration = Ref.ObjectRef<Int?>()
        val summaryData = Ref.ObjectRef<Ats2019SummaryData>().apply { element = Ats2019SummaryData.EMPTY }
        val dataStep = Ref.ObjectRef<FullLoopStep>().apply { element = FullLoopStep.Nothing }
        val currentEvent = Ref.ObjectRef<AtsEvent>()
        // Keeps samples seen before the test starts, sized by RAW_BEFORE_START (100).
        val rawDataBeforeStart = LimitedBuffer<Float>(RAW_BEFORE_START)
        val firstRawData = mutableListOf<Float>()
        val rawDeepInhale = mutableListOf<Float>()
        val rawForcedExhale = mutableListOf<Float>()
        val rawForcedInhale = mutableListOf<Float>()
        val deepInhale = mutableListOf<Float>()
        val forcedExhale = mutableListOf<Float>()
        val forcedInhale = mutableListOf<Float>()

        // The BTPS inhale correction is computed once per test from the ambient temperature and
        // passed as a Float.
        val dataReceived = AtsModeDataReceived(
            seenActivity, currentEvent, firstStepDetected, dataStep, firstRawData, rawDataBeforeStart,
            rawDeepInhale, rawForcedExhale, rawForcedInhale, deepInhale, forcedExhale, forcedInhale,
            BtpsCalculator.calculateBtpsInhaleCorrection(ambientCelsius.toDouble()).toFloat(),
        )
        val collector = AtsModeFlowCollector(
            seenActivity, this, testCompleted, hesitationDuration, summaryData, dataStep,
            deepInhale, forcedExhale, forcedInhale, rawDeepInhale, rawForcedExhale, rawForcedInhale,
            rawDataBeforeStart, currentEvent,
        )

        activeTest = bleScope.launch {
            // Nothing is collected and no mode is written unless the unlock succeeds; on failure
            // the flow gets DeviceUnlockFailed and the job ends.
            if (!unlock()) {
                flow.emit(AtsEvent.Error.DeviceUnlockFailed)
                return@launch
            }
            CollectDataFromTestAction(
                flow = flow,
                device = this@DeviceLogicAts2019,
                dataReceived = dataReceived,
                stepMapper = AtsModeStatusToEvent,
                eventHandler = { event, events -> collector.invoke(event, events) },
            )(this)
            // the collectors subscribe before the device starts sending
            delay(SUBSCRIBE_DELAY)
            controller.writeMode(mode)
        }
        return flow
    }

    /**
     * Asks for the version, sends the key derived from it and waits for the device's ack.
     */
    private suspend fun unlock(): Boolean {
        // The info request is sent inside the timeout, so sending and waiting for the first
        // version response share RESPONSE_TIMEOUT of 10 s; no response returns false.
        val version = withTimeoutOrNull(RESPONSE_TIMEOUT) {
            controller.requestFirmwareInfo()
            VersionResponseFilterFlow(receiver.flow).first()
        } ?: return false
        // The password comes from the version response, so the version must be read first.
        controller.unlockDevice(version.toSecurityData().passwordForDevice)
        // A second 10 s wait for the ack; a timeout and an ack without success both give false, so
        // the whole unlock can take up to about 20 s before failing.
        return withTimeoutOrNull(RESPONSE_TIMEOUT) { awaitUnlockAck() }?.successful == true
    }

    override fun initialize(finder: BleServiceFinder, bleTool: BleIo) {
        // Reports CONNECTING again here, then passes the same finder and IO to every source.
        deviceListener?.onChanged(ConnectionState.CONNECTING)
        sources.forEach { it.initialize(finder, bleTool) }
    }

    override fun start() {
        sources.forEach { it.start() }
        // READY is reported only after every source has started.
        deviceListener?.onChanged(ConnectionState.READY)
    }

    override fun stop() {
        // Sources stop before the test is cancelled, and DISCONNECTED is reported last.
        sources.forEach { it.stop() }
        activeTest?.cancel("Disconnected")
        deviceListener?.onChanged(ConnectionState.DISCONNECTED)
    }

    companion object {
        /**
         * Times are in milliseconds; EVENT_BUFFER is the extra buffer of every test's event flow.
         */
        private const val EVENT_BUFFER = 256
        private const val RAW_BEFORE_START = 100
        private const val RESPONSE_TIMEOUT = 10_000L
        private const val TEMPERATURE_TIMEOUT = 5_000L
        private const val SUBSCRIBE_DELAY = 100L
    }
}
