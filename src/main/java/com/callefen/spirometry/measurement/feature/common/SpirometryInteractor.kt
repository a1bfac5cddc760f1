/*
 * Runs a spirometry session: it finds and connects to the stored device, runs tests, saves results
 * to the session and moves between screens. Callers observe connection and test progress as state
 * flows. The inner Connector owns the connection job and the test job, both launched on the shared
 * scope, and the scanner handles device discovery. Most navigation goes through
 * executeIfConnectedElseReconnect, which runs an action only while the device repo reports a
 * connection and otherwise returns to scanning. stop() resets both flows and cancels work, so it
 * runs before rescanning, exiting or restarting.
 */
package com.callefen.spirometry.measurement.feature.common

import android.os.CountDownTimer
import com.callefen.spirometry.measurement.airnext.SpirometerConnectionState
import com.callefen.spirometry.measurement.airnext.SpirometerDataSource
import com.callefen.spirometry.measurement.airnext.SpirometryTestState
import com.callefen.spirometry.measurement.airnext.device.FirmwareUpdateStatus
import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceDataSource
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfo
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfoDataSourceInput
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsTrackerHolder
import com.callefen.spirometry.measurement.feature.instructions.DontShowInstructionsAgainUseCase
import com.callefen.spirometry.measurement.feature.instructions.InstructionsNoBottomRoute
import com.callefen.spirometry.measurement.feature.instructions.InstructionsRoute
import com.callefen.spirometry.measurement.feature.perform.MeterRoute
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput
import com.callefen.spirometry.measurement.feature.result.test.TestResultSelectorRoute
import com.callefen.spirometry.measurement.feature.settings.SessionSettingsRoute
import com.callefen.spirometry.measurement.feature.setup.search.ScanningRoute
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometry.measurement.navigation.RouteNavigator
import com.callefen.spirometry.measurement.session.ConfigDataSourceInput
import com.callefen.spirometry.measurement.session.SessionDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import timber.log.Timber

/**
 * Interactor used for Spirometry operations.
 * It combines repository and configuration to start tests and retrieve results.
 */
@Singleton
class SpirometryInteractor @Inject constructor(
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job()),
    private val repository: SpirometerDataSource,
    private val info: SpirometerInfoDataSourceInput,
    private val routeNavigator: RouteNavigator,
    private val deviceRepo: SpirometerDeviceDataSource,
    private val session: SessionDataSource,
    private val config: ConfigDataSourceInput,
    private val profile: ProfileDataSourceInput,
    private val dontShowAgain: DontShowInstructionsAgainUseCase,
) {

    /**
     * The scanner shares the device repo with the connector but keeps its own scan job. Scanning
     * is stopped through stop().
     */
    private val scanner = SpirometerScanner(deviceRepo)
    private val connector = Connector()

    val devices = scanner.devices

    val testState = connector.testState

    /**
     * Only the two full-loop test types allow wiggle. Every other type, SKIP included, gets false.
     */
    val allowWiggle: Boolean
        get() = when (testType) {
            SpirometryTestType.FULL_LOOP_NO_TIDAL,
            SpirometryTestType.FULL_LOOP,
            -> true
            else -> false
        }

    /**
     * This is read from the config on every access, so a config change takes effect without
     * recreating this singleton.
     */
    val testType get() = config.config.testType

    private val _waitTimerFlow = MutableStateFlow(0)
    val waitTimerFlow: Flow<Int> get() = _waitTimerFlow // value > 0 means waiting. value == 0 means done.

    private var waitingForTest = false // don't run multiple timers

    /**
     * Returns false and starts nothing while a countdown is running. Otherwise it publishes the
     * full seconds at once. For 5 seconds the flow starts at 5, and each tick publishes the whole
     * seconds left, so 3999 ms gives 3.
     */
    fun waitBeforeTest(timeInSeconds: Int): Boolean {
        if (waitingForTest) {
            return false
        }
        waitingForTest = true
        _waitTimerFlow.value = timeInSeconds
        object : CountDownTimer(timeInSeconds * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // A tick under one second is skipped so the flow never reads 0 before onFinish. A
                // value of 0 is kept to mean finished.
                if (millisUntilFinished < 1000) {
                    return
                }
                _waitTimerFlow.value = (millisUntilFinished / 1000).toInt()
            }

            /**
             * Clearing the flag here is the only way a new countdown can start.
             */
            override fun onFinish() {
                _waitTimerFlow.value = 0
                waitingForTest = false
            }
        }.start()
        return true
    }

    fun showInstructionsOrTest() {
        Timber.d("nav to spirometry test")
        // The preference lookup suspends, so navigation happens on the scope's dispatcher after it
        // returns.
        scope.launch {

            val dontShow = dontShowAgain()
            executeIfConnectedElseReconnect {
                if (dontShow) {
                    routeNavigator.navigateTo(MeterRoute.route)
                } else {
                    Timber.d("connect: show instructions first")
                    routeNavigator.navigateTo(InstructionsRoute.route)
                }
            }
        }
    }

    fun navToTest() {
        routeNavigator.navigateTo(MeterRoute.route)
    }

    suspend fun hasDevice(): Boolean {
        Timber.d("connect: check for device")
        // An empty stored address means no device has been saved.
        return getDeviceId().isNotEmpty()
    }

    private suspend fun getDeviceId(): String {
        return info.getInfo().address
    }

    fun startConnection(): Flow<SpirometerConnectionState> {
        Timber.d("connect: start connection")
        // While a connection job is active, repeated calls return the same state flow instead of
        // starting a second scan.
        return connector.startScanConnect()
    }

    fun startTest() {
        executeIfConnectedElseReconnect {
            connector.startTest()
        }
    }

    fun startScan() {
        // Any existing connection and test are torn down first, so the scan does not compete with
        // an open connection.
        stop()
        scanner.scan(scope)
    }

    fun updateSpirometer(fromDfu: Boolean = false): Flow<FirmwareUpdateStatus> {
        Timber.d("updating firmware fromDfu: $fromDfu")
        return deviceRepo.update(fromDfu)
    }

    fun backToScan() {
        stop()
        routeNavigator.popTo(ScanningRoute.route)
    }

    fun back() {
        routeNavigator.navigateUp()
    }

    fun close() {
        stop()
        routeNavigator.navigateUp()
    }

    /**
     * With sendStatus false, the session status is left unchanged. The profile confirmation is
     * reset in every case.
     */
    fun exit(completed: Boolean = true, sendStatus: Boolean = true) {
        stop()
        if (sendStatus) {
            if (completed) {
                session.update(SessionDataSource.SessionStatus.Completed)
            } else {
                session.update(SessionDataSource.SessionStatus.Abandoned)
            }
        }
        session.isProfileConfirmed = false

        routeNavigator.exit()
    }

    /**
     * Only the test job is cancelled here; the connection is kept, unlike stop().
     */
    fun instructions() {
        connector.stopTest()
        routeNavigator.navigateTo(InstructionsNoBottomRoute.route)
    }

    fun navigateToSettings() {
        connector.stopTest()
        routeNavigator.navigateTo(SessionSettingsRoute.route)
    }

    fun restartTest() {
        stop()
        addTest()
    }

    fun addTest() {
        // SKIP goes straight to result selection without checking the connection.
        if (this.testType == SpirometryTestType.SKIP) {
            Timber.d("Add test connected: SKIP because test")
            routeNavigator.navigateTo(TestResultSelectorRoute.route)
        } else {
            Timber.d("Add test connected: ${deviceRepo.connected}")
            executeIfConnectedElseReconnect {
                routeNavigator.popTo(MeterRoute.route)
                connector.startTest()
            }
        }
    }

    /**
     * When disconnected, backToScan also runs stop(), so all state is reset before the scanning
     * screen shows.
     */
    private fun executeIfConnectedElseReconnect(block: () -> Unit) {
        if (deviceRepo.connected) {
            block()
        } else {
            backToScan()
        }
    }

    fun stopTestAndDisconnect() {
        connector.stopTestAndDisconnect()
    }

    fun testResult(test: SpirometryTest) {
        session.add(test)
    }

    /**
     * Order matters: the test is stopped and the device disconnected, then both flows are reset
     * and the connection job cancelled, then scanning stops.
     */
    fun stop() {
        Timber.d("stop")
        stopTestAndDisconnect()
        connector.stop()
        scanner.stop()
    }

    // connector and helpers

    inner class Connector {

        /**
         * This is false for the first Disconnected of a connection attempt, which triggers a DFU
         * scan. A later Disconnected ends the attempt.
         */
        private var triedToFindDfu = false

        var connectionJob: Job = Job().also { it.cancel() } // just a cancelled job, to be replaced
        /**
         * This is not reset when a new connection job starts, so observers see the last value
         * until new states arrive.
         */
        private var connectionFlow = MutableStateFlow<SpirometerConnectionState>(SpirometerConnectionState.Scanning)

        /**
         * This starts as an active placeholder; cancelling it in stopTest or startTest is
         * harmless.
         */
        private var startTestJob: Job = Job()

        private val _testState = MutableStateFlow<SpirometryTestState>(SpirometryTestState.Default)
        val testState: SharedFlow<SpirometryTestState> = _testState

        fun startScanConnect(): StateFlow<SpirometerConnectionState> {
            if (connectionJob.isActive) {
                Timber.d("! already active")
                return connectionFlow
            }
            triedToFindDfu = false
            connectionJob = scope.launch {
                val deviceId = getDeviceId()
                Timber.d("starting test for $deviceId")
                deviceRepo.scanAndConnect(deviceId).collect {
                    Timber.d("connect status ${it.javaClass.simpleName}")
                    // Disconnected and Error are held back from connectionFlow here. Error is
                    // handled below, and Disconnected decides whether to try DFU.
                    val disconnected = it is SpirometerConnectionState.Disconnected
                    when {
                        disconnected || it is SpirometerConnectionState.Error -> {}
                        else -> {
                            connectionFlow.value = it
                        }
                    }
                    when {
                        it is SpirometerConnectionState.Ready -> {
                            val batteryLevel = it.batteryLevel ?: "unknown"
                            Timber.d("battery level is $batteryLevel")
                            // Firmware info is saved only on Ready, when the device's address and
                            // version are known.
                            updateInfo(it.macAddress, it.firmwareVersion)
                        }

                        !disconnected -> {
                            if (it is SpirometerConnectionState.Error) {
                                Timber.d("test error $it")
                                // On an error, observers of the test flow see Disconnected, and
                                // cancelling the job ends this collection.
                                _testState.value = SpirometryTestState.Disconnected
                                connectionJob.cancel()
                            } else {
                                Timber.d("ignored state $it")
                            }
                        }

                        // This is the second disconnect, after a DFU scan has already been tried.
                        triedToFindDfu -> { // Disconnected
                            cancelAndSend()
                            // Disconnected is published only in this case, since the first branch
                            // above held it back.
                            connectionFlow.value = it // not sent in switch above
                        }

                        else -> {
                            // This suspends until the DFU flow ends. If cancelAndSend cancels the
                            // job during that flow, the flag is never set.
                            continueScanningForDfu(deviceId)
                            triedToFindDfu = true
                        }
                    }
                }
            }
            return connectionFlow
        }

        /**
         * Every DFU-scan state is forwarded. A Ready device found this way is replaced by
         * FirmwareUpdateFromDfuRequired, so the UI asks for a firmware update instead of a test.
         */
        private suspend fun continueScanningForDfu(deviceId: String) {
            Timber.d("try scanning for dfu")
            deviceRepo.scanAndConnectForDfu(deviceId).collect {
                Timber.d("connect status ${it.javaClass.simpleName}")
                connectionFlow.value = it
                when {
                    it is SpirometerConnectionState.Ready -> {
                        connectionFlow.value = SpirometerConnectionState.FirmwareUpdateFromDfuRequired()
                    }

                    it is SpirometerConnectionState.Error ||
                    it is SpirometerConnectionState.Disconnected
                    -> cancelAndSend()

                    else -> {
                        Timber.d("ignored state $it")
                    }
                }

            }
        }

        /**
         * When this is called from inside the connection job's collector, it cancels its own
         * coroutine. Collection stops at the next suspension point.
         */
        fun cancelAndSend() {
            _testState.value = SpirometryTestState.Disconnected
            connectionJob.cancel()
        }


        fun stopTest() {
            Timber.d("stop test() ${startTestJob.isActive}")
            startTestJob.cancel()
        }

        fun stopTestAndDisconnect() {
            Timber.d("stop test and disconnect ${startTestJob.isActive}")
            // The device is disconnected before the test job is cancelled.
            deviceRepo.stopAndDisconnect()
            startTestJob.cancel()
        }

        /**
         * The previous test job is cancelled first so only one collector feeds _testState.
         */
        fun startTest() {
            Timber.d("start test is active: ${startTestJob.isActive}")
            startTestJob.cancel()

            // This throws on the caller's thread, before any coroutine is launched, if no profile
            // is set.
            val profile = profile.profile ?: throw IllegalArgumentException("profile required")
            startTestJob = scope.launch {
                Timber.d("start test launch")
                val flow = repository.startTest(profile, config.config.testType)
                flow.collect {
                    when {
                        // A completed test is tracked, saved to the session and followed by a
                        // disconnect.
                        it is SpirometryTestState.Completed -> {
                            Timber.d("completed event")
                            AnalyticsTrackerHolder.instance.publishEvent(AnalyticsEvent.customEvent("testCompleted"))
                            testResult(it.spirometryTest)
                            // This cancels the job the collector runs in. The assignment below
                            // still runs because nothing suspends in between, so Completed still
                            // reaches observers.
                            stopTestAndDisconnect()
                        }

                        it is SpirometryTestState.FirmwareTrackingError -> {
                            Timber.d("completed with error")
                            stopTestAndDisconnect()
                        }

                        it is SpirometryTestState.Error -> {
                            stopTestAndDisconnect()
                        }
                    }
                    // Every state, including the terminal ones handled above, is published after
                    // its handling.
                    _testState.value = it
                }
            }
        }

        /**
         * This runs in its own coroutine so the connection collector is not blocked by storage. It
         * writes only when the stored address matches and the firmware differs, so a Ready from
         * another device never replaces the saved one.
         */
        fun updateInfo(address: String, firmwareVersion: String) {
            scope.launch {
                val info = info.getInfo()
                if (info.address == address && info.firmwareVersion != firmwareVersion) {
                    // The qualifier is needed because the local info shadows the property.
                    this@SpirometryInteractor.info.setInfo(SpirometerInfo(address, firmwareVersion))
                }
            }
        }

        /**
         * The test job is not cancelled here; the outer stop() calls stopTestAndDisconnect first.
         * Publishing Cancelled tells connection observers the attempt ended.
         */
        fun stop() {
            connectionFlow.value = SpirometerConnectionState.Cancelled
            _testState.value = SpirometryTestState.Default
            connectionJob.cancel()
        }
    }
}
