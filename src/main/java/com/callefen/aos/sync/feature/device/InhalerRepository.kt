/*
 * Finds one inhaler by its Bluetooth address through the SDK, decides from its advertising data
 * whether to connect, and reports each stage as a DeviceConnectionState on a shared flow.
 * scanAndConnect runs scanForDevice under a timeout. That call suspends until the SDK's scan
 * callback stores the device in the device field and classifies it. Only a Found result goes on to
 * connect, which registers InhalerDeviceListener to turn SDK connection events into flow
 * emissions. The request methods (battery, clock, sessions, spacer, forget) all act on that same
 * stored device and fail at once when stopAndDisconnect has cleared it or no scan has set it.
 */
package com.callefen.aos.sync.feature.device

import com.callefen.aos.sync.di.AosCoroutineModule
import com.callefen.aos.sync.domain.exeptions.DeviceBusyException
import com.callefen.aos.sync.domain.exeptions.DeviceUpdateNeededException
import com.callefen.aos.sync.domain.exeptions.InhalerException
import com.callefen.aos.sync.domain.exeptions.TimeoutDueToDelayException
import com.callefen.aos.sync.domain.model.DeviceConnectionState
import com.callefen.aos.sync.domain.model.InhalerScanInfo
import com.callefen.aos.sync.feature.sync.BondedDeviceChecker
import com.callefen.sdk.aos.ble.CalleFenSDK
import com.callefen.sdk.aos.ble.device.ConnectionState
import com.callefen.sdk.aos.ble.device.DeviceListener
import com.callefen.sdk.aos.ble.device.ErrorState
import com.callefen.sdk.aos.ble.device.CalleFenDevice
import com.callefen.sdk.aos.ble.discovery.AdvertisingData
import com.callefen.sdk.aos.device.AosDevice
import com.callefen.sdk.aos.device.asAos
import com.callefen.sdk.aos.util.AosConstants
import com.callefen.sdk.aos.util.isRequiredVersion

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow

import timber.log.Timber

/**
 * Held as a singleton, so the stored device, the running scan job and the reconnect flag are
 * shared by every caller in the app.
 */
@Singleton
class InhalerRepository @Inject constructor(
    @AosCoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
    private val calleFenSDK: CalleFenSDK,
    private val deviceBondedDeviceChecker: BondedDeviceChecker
) : InhalerDataSource {

    /**
     * Outcome of a single address scan. Only Found leads to a connection attempt. NoRequiredBond
     * is published with bondingRequired set.
     */
    sealed class AosDeviceScanResult(val scanInfo: InhalerScanInfo) {
        class Found(val device: AosDevice, scanInfo: InhalerScanInfo) : AosDeviceScanResult(scanInfo)
        /**
         * Carries no device, because this result leads to neither a connection nor a bond report.
         */
        class NoSessions(scanInfo: InhalerScanInfo) : AosDeviceScanResult(scanInfo)
        class NoRequiredBond(val device: AosDevice, scanInfo: InhalerScanInfo) : AosDeviceScanResult(scanInfo)
    }

    /**
     * Set by the scan callback before the result is classified, so it holds the device even when
     * connecting is skipped. It is cleared only by stopAndDisconnect.
     */
    private var device: AosDevice? = null
    /**
     * Holds at most one running scan. Each new scanAndConnect cancels the previous one before
     * starting its own.
     */
    private var scanJob: Job? = null
    /**
     * Read by the listener at each DISCONNECTED event, so changing it affects a connection that is
     * already running.
     */
    private var autoReconnect = true

    /**
     * Created with no replay and no extra buffer. Emit suspends until every current subscriber
     * takes the value, and a value emitted while nobody collects is lost.
     */
    private val publishDeviceConnectionState: MutableSharedFlow<DeviceConnectionState> = MutableSharedFlow()

    /**
     * Exposes the same mutable instance, so collectors see exactly what this class emits.
     */
    override val observeDeviceConnectionState: MutableSharedFlow<DeviceConnectionState> =
        publishDeviceConnectionState
    /**
     * Lets the non-suspending SDK callbacks and plain methods emit to the flow, by launching each
     * emission as its own coroutine on the injected dispatcher.
     */
    private val backgroundScope = CoroutineScope(dispatcher)

    fun getDevice() = device

    override fun scanAndConnect(
        autoReconnect: Boolean,
        macAddress: String,
        timeoutMs: Long,
        skipConnectIfNoSessions: Boolean
    ) {
        // Delegates with skipIfNotBonded set to true, so this overload never connects to an
        // inhaler that needs a bond it lacks.
        scanAndConnect(autoReconnect, macAddress, timeoutMs, skipConnectIfNoSessions, true)
    }

    //skip to connect if not bonded
    override fun scanAndConnect(
        autoReconnect: Boolean,
        macAddress: String,
        timeoutMs: Long,
        skipConnectIfNoSessions: Boolean,
        skipIfNotBonded: Boolean
    ) {
        Timber.d("scan and connect")
        this.autoReconnect = autoReconnect
        // The Scanning emission runs in its own coroutine, separate from the scan job launched
        // below.
        backgroundScope.launch {
            publishDeviceConnectionState.emit(DeviceConnectionState.Scanning(macAddress))
        }
        // Stops any SDK scan and cancels the previous job before starting a new one, so an older
        // scan cannot report into this one. A resume on the old, cancelled continuation is
        // ignored.
        calleFenSDK.stopScanForDevice()
        scanJob?.cancel()
        scanJob = backgroundScope.launch {
            @Suppress("TooGenericExceptionCaught")
            try {
                // The same timeoutMs also bounds the SDK scan. Because connect does not suspend,
                // this timeout in effect limits only the scan and classification.
                withTimeout(timeoutMs) {
                    Timber.d("scan for device start")
                    when (val scanDevice = scanForDevice(
                        macAddress,
                        timeoutMs,
                        skipConnectIfNoSessions,
                        skipIfNotBonded
                    )) {
                        is AosDeviceScanResult.Found -> {
                            Timber.d("scan for device connect")
                            // connect reads the device field, which the scan callback set to this
                            // same device just before resuming.
                            connect(scanDevice.scanInfo)
                        }

                        is AosDeviceScanResult.NoRequiredBond -> {
                            // No cancel() here: the job ends normally after reporting that a bond
                            // is required.
                            publishDeviceConnectionState.emit(
                                DeviceConnectionState.Skipped(
                                    macAddress = macAddress,
                                    isRequiredFirmwareVersion = scanDevice.scanInfo.isRequiredFirmwareVersion,
                                    bondingRequired = true
                                )
                            )
                        }

                        else -> {
                            // Reached only by NoSessions. The cancel() after it cancels the
                            // timeout scope, so withTimeout throws a plain CancellationException,
                            // which the last catch only logs.
                            publishDeviceConnectionState.emit(
                                DeviceConnectionState.Skipped(
                                    macAddress = macAddress,
                                    isRequiredFirmwareVersion = scanDevice.scanInfo.isRequiredFirmwareVersion
                                )
                            )
                            cancel()
                        }
                    }
                }
            } catch (e: TimeoutCancellationException) {
                // TimeoutCancellationException is a subclass of CancellationException, so this
                // catch must stay before the general one. If the SDK reports a delayed scan, the
                // timeout is swapped for TimeoutDueToDelayException before it is published.
                val error = if (calleFenSDK.scanWasDelayed) {
                    TimeoutDueToDelayException("timeout was delayed exception")
                } else e
                Timber.d("scan timeout")
                publishDeviceConnectionState.emit(
                    DeviceConnectionState.Error(
                        error, macAddress
                    )
                )
            } catch (e: CancellationException) {
                // Covers cancellation by a newer scanAndConnect, by stopAndDisconnect or by the
                // NoSessions path. None of these publishes a state.
                Timber.d("scan cancelled")
            }
        }
    }

    /**
     * Scan for inhaler by specific address
     */
    private suspend fun scanForDevice(
        macAddress: String,
        timeoutMs: Long,
        requireSessions: Boolean,
        skipIfNotBonded: Boolean = true
    ): AosDeviceScanResult =
        suspendCancellableCoroutine { continuation ->

            fun scan() {
                // Every branch of the callback resumes the continuation exactly once per callback
                // invocation. The scan itself is started once, by the call below.
                calleFenSDK.scanForDevice(
                    macAddress,
                    false,
                    timeoutMs,
                    TimeUnit.MILLISECONDS
                ) { calleFenDevice: CalleFenDevice, advertisingData: AdvertisingData? ->
                    val aosDevice = calleFenDevice as AosDevice
                    device = aosDevice
                    val asAos = advertisingData?.asAos
                    // Without advertising data these fall back to zero sessions, a set clock, no
                    // spacer, an empty version and no required version.
                    val numSessions = asAos?.numSessions ?: 0
                    val rtcNotSet = asAos?.rtcNotSet ?: false
                    val spacer = asAos?.spacer ?: false
                    val version = asAos?.versionNumberString ?: ""
                    val isRequiredVersion = asAos?.isRequiredVersion() ?: false
                    // requireSessions is the caller's skipConnectIfNoSessions flag.
                    val scanInfo = InhalerScanInfo(
                        macAddress,
                        numSessions,
                        spacer,
                        version,
                        isRequiredVersion
                    )
                    //do not connect device if no sessions exists and no none real time clock
                    if (advertisingData != null && requireSessions && numSessions <= 0 && !rtcNotSet) {
                        // Skips only when advertising data exists. For example, with
                        // requireSessions true, numSessions 0 and rtcNotSet false the result is
                        // NoSessions. With rtcNotSet true the same device goes on to the bond
                        // check.
                        Timber.d("no sessions skip")
                        continuation.resume(AosDeviceScanResult.NoSessions(scanInfo))
                    } else if (skipIfNotBonded && requiresBondingButDoesntHaveIt(scanInfo)) {
                        // Checked only after the sessions rule has passed. A device with sessions
                        // can still be held back here when skipIfNotBonded is true.
                        Timber.d("do not connect because is not bonded ${scanInfo.version}")
                        continuation.resume(AosDeviceScanResult.NoRequiredBond(aosDevice, scanInfo))
                    } else {
                        Timber.d("connect to gather $numSessions sessions")
                        continuation.resume(AosDeviceScanResult.Found(aosDevice, scanInfo))
                    }
                }
            }
            scan()
        }

    /**
     * True only when the advertised version is not in the SDK's list of versions without signing
     * or bonding and the address is not bonded. A listed version always gives false, whatever the
     * bond state.
     */
    fun requiresBondingButDoesntHaveIt(scanInfo: InhalerScanInfo): Boolean {
        return !AosConstants.firmwareVersionsWithoutSigningOrBonding.contains(scanInfo.version)
                && !deviceBondedDeviceChecker.isBonded(
            scanInfo.address
        )
    }

    override suspend fun getBatteryLevel(): Int? = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            // Only logs. No request on the device is withdrawn when the caller cancels.
            Timber.d("continuation cancelled")
        }
        // accepted is null when no device is stored, and false when the device refuses the
        // request.
        val accepted = getDevice()?.startBatteryLevel { level ->
            if (continuation.isActive) {
                // The level is delivered only while the caller still waits. A late callback after
                // cancellation is just logged.
                continuation.resume(level)
            } else {
                Timber.d("continuation not active for $level")
            }
        }
        // No device, or a refused request, gives no level instead of a wait that never ends.
        if (accepted != true) {
            continuation.resume(null)
        }
    }

    /**
     * Resolves Complete once the device confirms the deletion of the session with this timestamp.
     */
    override suspend fun startSessionDeletion(timestamp: Int): InhalerResult =
        execute { aosDevice, continuation ->
            aosDevice.startSessionDeletion(timestamp) {
                complete(continuation)
            }
        }

    override suspend fun startSessionsDeleting(): InhalerResult =
        execute { aosDevice, continuation ->
            aosDevice.startSessionsRetrieval { sessionTimestampList ->
                backgroundScope.launch {
                    // Deletions run one after another in a background coroutine, each awaiting its
                    // own result, and those results are discarded.
                    sessionTimestampList.forEach { timestamp ->
                        Timber.d("delete session $timestamp")
                        startSessionDeletion(
                            timestamp
                        )
                    }
                }
                // Completes as soon as the timestamp list arrives, so Complete does not mean the
                // deletions have finished.
                complete(continuation)
            }
        }

    /**
     * The return type is inferred as InhalerResult from execute.
     */
    override suspend fun updateRealTimeClock() = execute { aosDevice, continuation ->
        aosDevice.updateRealTimeClock {
            complete(continuation)
        }
    }

    override suspend fun getRealTimeClock(): InhalerResult = execute { aosDevice, continuation ->
        aosDevice.getRealTimeClock {
            // Passes the device's clock value through unchanged inside RealTimeClock.
            continuation.resume(InhalerResult.RealTimeClock(it))
        }
    }

    /**
     * Resumes with the single session the device returns for this timestamp.
     */
    override suspend fun startSessionRetrieval(timestamp: Int): InhalerResult =
        execute { aosDevice, continuation ->
            aosDevice.startSessionRetrieval(timestamp) { session ->
                continuation.resume(InhalerResult.Session(session))
            }
        }

    /**
     * Returns the device's session timestamps without fetching the sessions themselves.
     */
    override suspend fun startTimestampsRetrieval(): InhalerResult =
        execute { aosDevice, continuation ->
            aosDevice.startSessionsRetrieval { sessions ->
                continuation.resume(InhalerResult.TimeStamps(sessions))
            }
        }

    override suspend fun startSpacerSaving(spacer: Boolean): InhalerResult =
        execute { aosDevice, continuation ->
            aosDevice.setSpacer(spacer) { complete(continuation) }
        }

    /**
     * The device field stays set afterwards. Only stopAndDisconnect clears it.
     */
    override suspend fun forget(): InhalerResult = execute { aosDevice, continuation ->
        aosDevice.forget { complete(continuation) }
    }

    /**
     * Example: an empty timestamp list sets the clock and then completes. A list with any entries
     * completes without touching the clock.
     */
    override suspend fun setRealTimeClockIfNoSessions(): InhalerResult =
        execute { aosDevice, continuation ->
            aosDevice.startSessionsRetrieval { sessionTimestampList ->
                if (sessionTimestampList.isEmpty()) {
                    aosDevice.updateRealTimeClock {
                        Timber.d("set real time clock")
                        complete(continuation)
                    }
                } else {
                    complete(continuation)
                }
            }
        }

    /**
     * Every request method shares this contract. The lambda starts the device request and returns
     * whether the device accepted it. Only an accepted request leaves the continuation waiting for
     * the SDK callback, which must resume it; until then the caller stays suspended unless
     * cancelled.
     */
    private suspend fun execute(
        execution: (AosDevice, Continuation<InhalerResult>) -> Boolean
    ): InhalerResult {
        return suspendCancellableCoroutine { continuation ->
            getDevice()?.let { aosDevice ->
                if (!execution.invoke(aosDevice, continuation)) {
                    // A refused request yields OnError at once instead of waiting for a callback
                    // that will not come.
                    continuation.resume(
                        InhalerResult.OnError(
                            InhalerException(
                                null,
                                "Device request failed"
                            )
                        )
                    )
                }
            }
                ?: continuation.resume(InhalerResult.OnError(InhalerException(null, "Device is not connected")))
        }
    }

    /**
     * All confirmation-only requests report through this single Complete value.
     */
    private fun complete(continuation: Continuation<InhalerResult>) {
        continuation.resume(InhalerResult.Complete)
    }

    override fun stopAndDisconnect() {
        Timber.d("stopAndDisconnect")
        // Turned off first, so any DISCONNECTED event that still reaches the listener does not
        // reconnect.
        this.autoReconnect = false
        calleFenSDK.stopScanForDevice()
        getDevice()?.let {
            it.disconnectDevice()
            // Once the listener is removed and device is null, later listener callbacks return
            // early, because getDevice() yields null.
            it.setDeviceListener(null)
            device = null
        }
        // Cancelling a running scan job makes its CancellationException catch log the cancellation
        // and publish nothing.
        this.scanJob?.cancel()
    }

    private fun connect(scanInfo: InhalerScanInfo) {
        // Returns without emitting anything if stopAndDisconnect cleared the device after the
        // scan.
        val aosDevice = getDevice() ?: return
        // connectDevice returning false is treated as the device being busy and published as a
        // DeviceBusyException error.
        if (aosDevice.connectDevice()) {
            Timber.d("connect: Connecting info $scanInfo")
            backgroundScope.launch {
                publishDeviceConnectionState.emit(
                    DeviceConnectionState.Scanned(
                        scanInfo.address,
                        scanInfo
                    )
                )
            }
            // Each successful connect installs a new listener bound to this scan's info, which
            // replaces any earlier one.
            aosDevice.setDeviceListener(
                InhalerDeviceListener(
                    scanInfo
                )
            )
        } else {
            Timber.d("connect: Ignored")
            backgroundScope.launch {
                publishDeviceConnectionState.emit(
                    DeviceConnectionState.Error(
                        DeviceBusyException(),
                        (aosDevice.address ?: ""),
                        aosDevice.spacer
                    )
                )
            }
        }
    }

    /**
     * Turns SDK connection events into flow states. CONNECTING and CONNECTED use the scanned
     * address, while later states read the live device's address, firmware version and spacer.
     */
    private inner class InhalerDeviceListener constructor(val scanInfo: InhalerScanInfo) :
        DeviceListener {

        override fun onChanged(connectionState: ConnectionState) {
            // The device is captured once, so the launched emission still has it even if it is
            // cleared meanwhile.
            val aosDevice = getDevice() ?: return
            backgroundScope.launch {
                when (connectionState) {
                    ConnectionState.CONNECTING -> {
                        publishDeviceConnectionState.emit(
                            DeviceConnectionState.Connecting(
                                macAddress = scanInfo.address
                            )
                        )
                    }

                    // BONDING_REQUIRED is reported as Connected, the same as a normal connection.
                    ConnectionState.CONNECTED, ConnectionState.BONDING_REQUIRED -> {
                        publishDeviceConnectionState.emit(
                            DeviceConnectionState.Connected(
                                macAddress = scanInfo.address
                            )
                        )
                    }

                    ConnectionState.READY -> {
                        publishDeviceConnectionState.emit(
                            DeviceConnectionState.Ready(
                                firmwareVersion = aosDevice.firmwareVersion ?: "",
                                macAddress = aosDevice.address ?: "",
                                spacer = aosDevice.spacer
                            )
                        )
                    }

                    ConnectionState.DISCONNECTING -> {
                        publishDeviceConnectionState.emit(
                            DeviceConnectionState.Disconnecting(
                                macAddress = aosDevice.address ?: ""
                            )
                        )
                    }

                    ConnectionState.DISCONNECTED -> {
                        publishDeviceConnectionState.emit(
                            DeviceConnectionState.Disconnected(
                                macAddress = aosDevice.address ?: ""
                            )
                        )
                        // Reconnects after every disconnect while the flag is set. The result of
                        // connectDevice is not checked here.
                        if (autoReconnect) {
                            Timber.d("disconnected: Auto reconnecting")
                            aosDevice.connectDevice()
                        }
                    }

                    ConnectionState.REFUSED_BOND -> {
                        publishDeviceConnectionState.emit(
                            DeviceConnectionState.RefusedBond(
                                macAddress = aosDevice.address ?: ""
                            )
                        )
                    }

                    else -> {
                        //ignore
                    }
                }
            }
        }

        /**
         * FIRMWARE_UPDATE_NEEDED keeps the connection and reports the version found. Any other
         * error state tears everything down before the error is published.
         */
        override fun onError(errorState: ErrorState, message: String?) {
            val aosDevice = getDevice() ?: return
            val publicError: Throwable = when (errorState) {
                ErrorState.FIRMWARE_UPDATE_NEEDED -> {
                    DeviceUpdateNeededException(aosDevice.firmwareVersion ?: "", message)
                }

                else -> {
                    Timber.d("firmware update not needed or error state=$errorState")
                    // This clears the device field, but aosDevice was captured beforehand, so the
                    // emission below still carries its address and spacer.
                    stopAndDisconnect()
                    InhalerException(errorState, message)
                }
            }
            backgroundScope.launch {
                publishDeviceConnectionState.emit(
                    DeviceConnectionState.Error(
                        publicError,
                        aosDevice.address ?: "",
                        aosDevice.spacer
                    )
                )
            }
        }
    }
}
