/*
 * Adapts a BLE device to the AirNextDevice interface, covering connection, firmware version,
 * battery level, firmware changes and the free blow, exhale and full loop tests. Six BleHook
 * sources share the bleScope coroutine scope, and initialize, start and stop are passed on to all
 * of them while connection state goes to the optional device listener. Each test first writes its
 * mode through modeSource and then launches one job, kept in activeListener, whose children
 * collect the raw, processed and firmware state flows and report to the caller's listener.
 * Starting another test cancels the previous job, and disconnectDevice cancels it together with
 * the version and temperature collectors before finishing the device.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.airnext.device.AirNextExhaleListener
import com.callefen.sdk.airnext.device.AirNextFreeBlowListener
import com.callefen.sdk.airnext.device.AirNextFullLoopListener
import com.callefen.sdk.airnext.device.AirNextFullLoopTest
import com.callefen.sdk.airnext.device.AirNextRegularTest
import com.callefen.sdk.airnext.device.AtsEvent
import com.callefen.sdk.airnext.device.ExhaleEvent
import com.callefen.sdk.airnext.device.FreeBlowEvent
import com.callefen.sdk.airnext.device.LegacyFullLoopEvent
import com.callefen.sdk.airnext.device.real.source.AirNextMode
import com.callefen.sdk.airnext.device.real.source.BatteryLevelSource
import com.callefen.sdk.airnext.device.real.source.BleHook
import com.callefen.sdk.airnext.device.real.source.FirmwareStateSource
import com.callefen.sdk.airnext.device.real.source.FirmwareVersionSource
import com.callefen.sdk.airnext.device.real.source.ModeSource
import com.callefen.sdk.airnext.device.real.source.ProcessedDataSource
import com.callefen.sdk.airnext.device.real.source.RawDataSource
import com.callefen.sdk.airnext.util.AirNextConstants
import com.callefen.sdk.ble.device.BatteryLevelListener
import com.callefen.sdk.ble.device.ConnectionState
import com.callefen.sdk.ble.device.DeviceListener
import com.callefen.sdk.ble.device.FirmwareUpdateListener
import com.callefen.sdk.ble.device.CalleFenDevice
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Device logic for legacy AirNext devices, implementing both [AirNextDevice] and [BaseDeviceLogic].
 */
class LegacyDeviceLogic(
    private val device: BleDevice,
    private val bleScope: CoroutineScope = CoroutineScope(
        Executors.newSingleThreadExecutor().asCoroutineDispatcher() + Job()
    )
) : AirNextDevice, BaseDeviceLogic {

    /**
     * Every notification goes through a safe call, so while this is null, connection state changes
     * are dropped.
     */
    private var deviceListener: DeviceListener? = null
    /**
     * Holds the job of the running test; each test start cancels it first, so at most one test
     * started here is collecting data at a time.
     */
    private var activeListener: Job? = null
    /**
     * Each read of firmwareVersion or initialTemperature replaces these jobs, so disconnectDevice
     * cancels only the latest collector of each.
     */
    private var versionListener: Job? = null
    private var temperatureListener: Job? = null

    /**
     * All sources run on bleScope; its default is a single-thread executor, so their collectors
     * run one at a time.
     */
    private val batterySource = BatteryLevelSource(bleScope)
    internal val firmwareState = FirmwareStateSource(bleScope)
    private val firmwareVersionSource = FirmwareVersionSource(bleScope)
    private val modeSource = ModeSource(bleScope)
    internal val processedData = ProcessedDataSource(bleScope)
    internal val rawData = RawDataSource(bleScope)

    /**
     * initialize, start and stop walk this list in this order.
     */
    private val sources: List<BleHook> = listOf(
        batterySource,
        firmwareState,
        firmwareVersionSource,
        modeSource,
        processedData,
        rawData,
    )

    /**
     * Only a DISCONNECTED device starts a connection; in any other state this returns false and
     * sends no CONNECTING event.
     */
    override fun connectDevice(): Boolean {
        if (device.state != Mode.DISCONNECTED) {
            return false
        }
        deviceListener?.onChanged(ConnectionState.CONNECTING)
        device.connect(this)
        return true
    }

    override fun disconnectDevice() {
        activeListener?.cancel("Disconnected")
        versionListener?.cancel("Disconnected")
        temperatureListener?.cancel("Disconnected")
        device.finish()
    }

    override val address: String get() {
        return device.address
    }

    override fun forget() {
        device.clearBond()
    }

    /**
     * Each access creates a new flow and a new collector. replay = 1 gives late subscribers the
     * latest result, and DROP_OLDEST lets emit proceed without waiting for slow subscribers.
     */
    override val firmwareVersion: Flow<CalleFenDevice.FirmwareResult> get() {
        val flow = MutableSharedFlow<CalleFenDevice.FirmwareResult>(replay = 1, extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST)
        versionListener = bleScope.launch {
            firmwareVersionSource.flow.collect {
                val version = it.stringVersion
                // Suspends until a battery reading arrives, so each version result waits for a
                // battery value and pairs the two.
                val battery = currentBatteryLevel()
                flow.emit(CalleFenDevice.FirmwareResult.Success(
                    version,
                    battery
                ))
            }
        }
        return flow
    }

    /**
     * Emits the default room temperature once for each firmware version emission; the version
     * content itself is not read.
     */
    override val initialTemperature: Flow<CalleFenDevice.TemperatureResult> get() {
        val flow = MutableSharedFlow<CalleFenDevice.TemperatureResult>(replay = 1, extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST)
        temperatureListener = bleScope.launch {
            firmwareVersionSource.flow.collect {
                flow.emit(CalleFenDevice.TemperatureResult.Success(DEFAULT_ROOM_TEMPERATURE_C))
            }
        }
        return flow
    }

    override val name: String get() {
        return device.name
    }

    override fun setDeviceListener(deviceListener: DeviceListener?) {
        this.deviceListener = deviceListener
    }

    override fun startBatteryLevel(listener: BatteryLevelListener): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * Requests a fresh read, then suspends until the battery flow yields a value and returns its
     * percentage.
     */
    override suspend fun currentBatteryLevel(): Int {
        batterySource.readCurrent()
        return batterySource.flow.first().batteryPercent
    }

    /**
     * Starts battery notifications on call. onCompletion stops them when the collector finishes,
     * fails or is cancelled, so the stream must be collected for the stop to run.
     */
    override fun startBatteryLevel(): Flow<Int> {
        batterySource.start()
        return batterySource.flow
            .map { it.batteryPercent }
            .onCompletion {
                batterySource.stop()
            }
    }

    override fun startFreeBlow(listener: AirNextFreeBlowListener): Boolean {
        activeListener?.cancel("Canceled -- about to begin free blow")
        modeSource.writeMode(AirNextMode.MODE_FREE_BLOW)
        activeListener = bleScope.launch {
            rawData.flow.collect {
                // Each packet carries several flow samples, and the listener gets them one at a
                // time in packet order.
                for (flow in it.floatData) {
                    listener.didReceiveFlow(flow)
                }
            }
        }
        return true
    }

    override fun startFreeBlowFlow(): Flow<FreeBlowEvent> {
        TODO("Not yet implemented")
    }

    override fun startExhale(listener: AirNextExhaleListener): Boolean {
        activeListener?.cancel("Canceled -- about to begin exhale")
        modeSource.writeMode(AirNextMode.MODE_EXHALE)
        // The state, both sample lists and the last processed result are local to this call, so
        // each exhale gets fresh storage, and the three collectors below share it.
        var state: AirNextFirmwareState? = null
        val rawDataArray = ArrayList<Float>()
        val refinedDataArray = ArrayList<Float>()
        var lastProcessed: AirNextRegularTest? = null
        // The three collectors are children of one job, so cancelling activeListener stops all of
        // them together.
        activeListener = bleScope.launch {
            launch {
                this@LegacyDeviceLogic.firmwareState.flow.collect {
                    val last = state
                    // The previous and new states are passed together so handleExhaleState can
                    // react to transitions. For the first emission, last is null.
                    state = it.state
                    handleExhaleState(
                        last,
                        it.state,
                        listener,
                        lastProcessed,
                        rawDataArray,
                        refinedDataArray
                    )
                }
            }
            launch {
                rawData.flow.collect {
                    for (flow in it.floatData) {
                        listener.didReceiveFlow(flow)
                    }
                    // Samples are sorted by the most recent firmware state. For example, a packet
                    // [1.2, 1.5] that arrives while the state is PROCESS_SEND_PROPER_FLOW goes to
                    // refinedDataArray, and every other packet goes to rawDataArray.
                    if (state == AirNextFirmwareState.PROCESS_SEND_PROPER_FLOW) {
                        refinedDataArray.addAll(it.floatData.toTypedArray())
                    } else {
                        rawDataArray.addAll(it.floatData.toTypedArray())
                    }
                }
            }
            launch {
                this@LegacyDeviceLogic.processedData.flow.collect {
                    // Only the latest processed packet is kept; handleExhaleState receives
                    // whatever value lastProcessed holds when the next state emission arrives.
                    lastProcessed = AirNextRegularTest(
                        it.fev1,
                        it.fvc,
                        it.pef,
                        rawDataArray,
                        refinedDataArray
                    )
                }
            }
        }
        return true
    }

    override fun startExhaleFlow(ambientCelsius: Float): Flow<ExhaleEvent> {
        TODO("Not yet implemented")
    }

    /**
     * Returns a new shared flow that nothing in this class emits to, so collectors wait with no
     * events; the same holds for the three ATS methods below.
     */
    override fun startTidalFlow(ambientCelsius: Float): Flow<AtsEvent> {
        return MutableSharedFlow<AtsEvent>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }

    override fun startAts2019FlowNoTidal(ambientCelsius: Float): Flow<AtsEvent> {
        return MutableSharedFlow<AtsEvent>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }

    override fun startAts2019Flow(ambientCelsius: Float): Flow<AtsEvent.TidalEvent> {
        return MutableSharedFlow<AtsEvent.TidalEvent>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }

    override fun startAts2019ExhaleFlow(ambientCelsius: Float): Flow<AtsEvent> {
        return MutableSharedFlow<AtsEvent>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    }

    /**
     * Works like startExhale but writes MODE_FULL_LOOP, builds AirNextFullLoopTest results and
     * passes transitions to handleFullLoopState.
     */
    override fun startFullLoop(listener: AirNextFullLoopListener): Boolean {
        activeListener?.cancel("Canceled -- about to begin full loop test")
        modeSource.writeMode(AirNextMode.MODE_FULL_LOOP)
        var state: AirNextFirmwareState? = null
        val rawDataArray = ArrayList<Float>()
        val refinedDataArray = ArrayList<Float>()
        var lastProcessed: AirNextFullLoopTest? = null
        activeListener = bleScope.launch {
            launch {
                this@LegacyDeviceLogic.firmwareState.flow.collect {
                    val last = state
                    state = it.state
                    handleFullLoopState(
                        last,
                        it.state,
                        listener,
                        lastProcessed,
                        rawDataArray,
                        refinedDataArray
                    )
                }
            }
            launch {
                rawData.flow.collect {
                    for (flow in it.floatData) {
                        listener.didReceiveFlow(flow)
                    }
                    // Uses the same state-based split as the exhale test: samples sent during
                    // PROCESS_SEND_PROPER_FLOW are refined, all others are raw.
                    if (state == AirNextFirmwareState.PROCESS_SEND_PROPER_FLOW) {
                        refinedDataArray.addAll(it.floatData.toTypedArray())
                    } else {
                        rawDataArray.addAll(it.floatData.toTypedArray())
                    }
                }
            }
            launch {
                this@LegacyDeviceLogic.processedData.flow.collect {
                    lastProcessed = AirNextFullLoopTest(
                        it.fev1,
                        it.fvc,
                        it.pef,
                        rawDataArray,
                        refinedDataArray
                    )
                }
            }
        }
        return true
    }

    override fun startFullLoopFlow(): Flow<LegacyFullLoopEvent> {
        TODO("Not yet implemented")
    }

    /**
     * Passes the caller's zip resource and the current device listener, so firmware change events
     * reach the same listener as connection events.
     */
    override fun startFirmwareRollback(listener: FirmwareUpdateListener, zipRes: Int): Boolean {
        device.startFirmwareChange(zipRes, listener, deviceListener, false)
        return true
    }

    /**
     * Always installs the AIRNEXT_REQUIRED_FIRMWARE_ZIP resource through the same call that
     * rollback uses.
     */
    override fun startFirmwareUpdate(fromDfu: Boolean, listener: FirmwareUpdateListener): Boolean {
        device.startFirmwareChange(
            AirNextConstants.AIRNEXT_REQUIRED_FIRMWARE_ZIP, listener, deviceListener, false
        )
        return true
    }

    /**
     * Reports CONNECTING before the sources are initialized with the finder and BLE I/O.
     */
    override fun initialize(finder: BleServiceFinder, bleTool: BleIo) {
        deviceListener?.onChanged(ConnectionState.CONNECTING)
        sources.forEach { it.initialize(finder, bleTool) }
        batterySource.initialize(finder, bleTool)
    }

    /**
     * READY is reported only after every source has started.
     */
    override fun start() {
        sources.forEach { it.start() }
        deviceListener?.onChanged(ConnectionState.READY)
    }

    /**
     * Stops every source before reporting DISCONNECTED.
     */
    override fun stop() {
        sources.forEach { it.stop() }
        batterySource.stop()
        deviceListener?.onChanged(ConnectionState.DISCONNECTED)
    }

    companion object {
        /**
         * The fixed value that initialTemperature reports in degrees Celsius.
         */
        private const val DEFAULT_ROOM_TEMPERATURE_C = 28.0f
    }
}
