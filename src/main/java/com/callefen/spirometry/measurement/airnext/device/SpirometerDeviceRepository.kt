/*
 * Keeps the one AirNext device this repository has connected, scans for nearby devices, and turns
 * the SDK's connection reports into SpirometerConnectionState values. scan wraps the SDK's
 * callback scan in a cold flow, while doScanAndConnect collects the connector's status flow on an
 * IO scope and pushes mapped states into a replaying shared flow that it returns at once. The
 * fields device, firmwareVersion and temperature are shared state: the connector callback sets
 * device, the READY handling fills the other two, and stopAndDisconnect clears device and
 * firmwareVersion.
 */
package com.callefen.spirometry.measurement.airnext.device

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.airnext.device.real.ConnectionStatus
import com.callefen.sdk.airnext.device.real.DeviceConnector
import com.callefen.sdk.ble.LogDfuDeviceOnce
import com.callefen.sdk.ble.CalleFenSdk
import com.callefen.sdk.ble.device.ConnectionState
import com.callefen.sdk.ble.device.FirmwareUpdateState
import com.callefen.sdk.ble.device.CalleFenDevice
import com.callefen.sdk.ble.device.ScanListener
import com.callefen.spirometry.measurement.airnext.SpirometerConnectionState
import com.callefen.spirometry.measurement.airnext.SpirometerErrorState
import com.callefen.spirometry.measurement.airnext.toSpirometerError
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsObject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

@Singleton
class SpirometerDeviceRepository @Inject constructor(
    private val calleFenSDK: CalleFenSdk
) : SpirometerDeviceDataSource {

    /**
     * Set by the connector's onDeviceReceived callback before READY, so connected is already true
     * while the link is still being set up.
     */
    override var device: AirNextDevice? = null
    override var firmwareVersion: String? = null
        private set
    /**
     * Stays at 22.0 until an initial temperature read succeeds; stopAndDisconnect does not reset
     * it, so it keeps the last reading.
     */
    override var temperature: Float = 22.0f
        private set
    override val connected: Boolean
        get() = device != null
    /**
     * Without a device the returned flow never leaves WAITING at progress 0; otherwise each SDK
     * callback replaces the value, with a null progress turned into 0.
     */
    override fun update(fromDfu: Boolean): Flow<FirmwareUpdateStatus> {
        val result = MutableStateFlow(FirmwareUpdateStatus(FirmwareUpdateState.WAITING, progress = 0))
        this.device?.startFirmwareUpdate(fromDfu) { status, progress ->
            result.value = FirmwareUpdateStatus(status, progress ?: 0)
        }
        return result
    }
    override fun forget() {
        device?.forget()
    }
    private val deviceUtility = DeviceConnector()

    /**
     * The Job here is never cancelled in this class, so each launched collection runs until the
     * connector's flow completes.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + Job())
    /**
     * The SDK scan is given a 20 second limit, and awaitClose stops it when the collector cancels;
     * trySend drops a result if the channel buffer is full.
     */
    override fun scan(): Flow<ScannedBleDevice> = callbackFlow {
        // Scan for any CalleFen device
        calleFenSDK.scanForAny(object : ScanListener {
            // Created per listener, so each scan() call starts with its own logDfu state, and its
            // result goes out with the device.
            private val logDfu = LogDfuDeviceOnce()
            override fun onDeviceFound(device: CalleFenDevice?, signalStrength: Int) {
                val logFound = logDfu.logIfDfuDevice(device?.name)
                trySend(ScannedBleDevice.DeviceWithSignal(device as AirNextDevice, signalStrength, logFound))
            }

            // Scan errors go out as Error items and are logged; the flow itself is not closed by
            // them.
            override fun onError(errorCode: Int) {
                trySend(ScannedBleDevice.Error(errorCode))
                Timber.tag("SpirometerDeviceRep").e("Error scanning for BLE device, code: $errorCode")
            }
        }, 20, TimeUnit.SECONDS)

        awaitClose { calleFenSDK.stopScan() }
    }

    override fun scanAndConnect(macAddress: String): Flow<SpirometerConnectionState> {
        return doScanAndConnect(macAddress, forDfu = false)
    }

    override fun scanAndConnectForDfu(macAddress: String): Flow<SpirometerConnectionState> {
        return doScanAndConnect(macAddress, forDfu = true)
    }

    /**
     * Any running scan is stopped first. The returned flow gets values later, from the coroutine
     * launched below.
     */
    private fun doScanAndConnect(macAddress: String, forDfu: Boolean): Flow<SpirometerConnectionState> {
        calleFenSDK.stopScan()
        // With replay 1, one extra slot and DROP_OLDEST, emit never suspends; a slow collector can
        // miss middle states but always sees the latest.
        val resultFlow = MutableSharedFlow<SpirometerConnectionState>(
            replay = 1, // make sure new subscribers always get the latest value
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        Timber.d("-----> SCAN AND CONNECT")
        // The device is stored in the shared field as soon as the connector reports it, so
        // handleReadyState and the error branch below can read it.
        val flow = deviceUtility.scanAndConnect(calleFenSDK, macAddress, forDfu = forDfu, onDeviceReceived = {
            device = it
        }, onDeviceReady = { Timber.d("connect to ${device?.name}")})

        coroutineScope.launch {
            flow.collect {
                Timber.d("Scan flow ${it::class.java.simpleName}")
                if (it is ConnectionStatus.Nominal) {
                    when (it.state) {
                        ConnectionState.CONNECTING -> resultFlow.emit(SpirometerConnectionState.Connecting)
                        ConnectionState.CONNECTED -> resultFlow.emit(SpirometerConnectionState.Connected)
                        // In DFU mode READY goes straight to FirmwareUpdateFromDfuRequired without
                        // reading firmware; otherwise the firmware and temperature reads decide
                        // the state.
                        ConnectionState.READY -> {
                            if (forDfu) {
                                resultFlow.emit(SpirometerConnectionState.FirmwareUpdateFromDfuRequired())
                            } else {
                                handleReadyState(resultFlow, macAddress)
                            }
                        }

                        ConnectionState.DISCONNECTING -> resultFlow.emit(SpirometerConnectionState.Disconnecting)
                        // The device scan is stopped before Disconnected is emitted.
                        ConnectionState.DISCONNECTED -> {
                            stopScan()
                            resultFlow.emit(SpirometerConnectionState.Disconnected())
                        }

                        else -> {

                        }
                    }
                }
                // Each error is sent to analytics and then always ends in stopAndDisconnect, which
                // clears device and firmwareVersion.
                if (it is ConnectionStatus.Error) {
                    Timber.d("error connecting ${it.errorState} ${it.message} ${it.errorCode}")
                    AnalyticsObject.publishEvent(
                        AnalyticsEvent.customEvent(
                            "ConnectionError",
                            mapOf(
                                "errorState" to it.errorState,
                                "message" to it.message,
                                "errorCode" to it.errorCode.toString()
                            )
                        )
                    )
                    // Copied to a local because device is a mutable property and cannot be
                    // smart-cast.
                    val dev = device
                    if (dev == null) {
                        Timber.d("Connection error with no device")
                        resultFlow.emit(SpirometerConnectionState.Error(null, SpirometerErrorState.BLE_ERROR, "Scan error"))
                    } else {
                        // toSpirometerError may return null, and then no state is emitted for this
                        // error.
                        val error = it.errorState.toSpirometerError(dev, message = it.message)
                        if (error != null) {
                            resultFlow.emit(error)
                        }
                    }
                    stopAndDisconnect()
                }

            }
            Timber.d("Scan and connect")
            resultFlow.emit(SpirometerConnectionState.Scanning)
        }

        return resultFlow
    }

    /**
     * Reads only the first firmware result. On Success it also reads the first temperature result,
     * and Ready is emitted only when that read succeeds; a failed temperature read or a null
     * device emits nothing.
     */
    private suspend fun handleReadyState(resultFlow: MutableSharedFlow<SpirometerConnectionState>, macAddress: String) {
        val firmwareResult = device?.firmwareVersion?.first()
        when (firmwareResult) {
            is CalleFenDevice.FirmwareResult.Success -> {
                // Stored before the temperature read, so it stays set even if no Ready state
                // follows.
                firmwareVersion = firmwareResult.version
                val device = device
                val temperature = device?.initialTemperature?.first()
                if (temperature is CalleFenDevice.TemperatureResult.Success) {
                    this.temperature = temperature.temperatureCelsius
                    resultFlow.emit(
                        SpirometerConnectionState.Ready(
                        firmwareResult.version,
                        temperature.temperatureCelsius,
                        macAddress,
                        firmwareResult.batteryLevel
                    )
                    )
                }
            }
            is CalleFenDevice.FirmwareResult.FirmwareUpdateNeeded -> runBlocking {
                resultFlow.emit(SpirometerConnectionState.FirmwareUpdateRequired(firmwareResult.reason))
            }
            is CalleFenDevice.FirmwareResult.FirmwareSignatureFailed -> runBlocking {
                resultFlow.emit(SpirometerConnectionState.FirmwareSignatureFailed())
            }
            is CalleFenDevice.FirmwareResult.BatteryTooLow -> runBlocking {
                resultFlow.emit(SpirometerConnectionState.BatteryTooLow(firmwareResult.level))
            }
            is CalleFenDevice.FirmwareResult.BondingFailed -> runBlocking {
                // A bonding failure is shown to collectors as Disconnected with the reason
                // "BondingFailed".
                resultFlow.emit(SpirometerConnectionState.Disconnected("BondingFailed"))
            }
            is CalleFenDevice.FirmwareResult.TimeoutError -> runBlocking {
                resultFlow.emit(SpirometerConnectionState.TimeoutError)
            }
            is CalleFenDevice.FirmwareResult.Error -> runBlocking {
                // Any other firmware error becomes Disconnected, with the result's class name as
                // the reason.
                resultFlow.emit(SpirometerConnectionState.Disconnected(firmwareResult.javaClass.simpleName))
            }
            null -> {
            }
        }

    }

    /**
     * Calls stopScanForDevice, not the stopScan used by scan() and doScanAndConnect.
     */
    private fun stopScan() {
        Timber.d("stop test device repo")
        calleFenSDK.stopScanForDevice()
    }

    /**
     * Stops the scan, disconnects, detaches the listener and then clears the fields, so connected
     * turns false only after the device has been told to disconnect.
     */
    override fun stopAndDisconnect() {
        stopScan()
        device?.also {
            Timber.d("stop test: disconnect")
            it.disconnectDevice()
            it.setDeviceListener(null)
        }
        device = null
        firmwareVersion = null
    }


}
