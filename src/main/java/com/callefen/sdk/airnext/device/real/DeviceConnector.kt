/*
 * Scans over BLE for either one MAC address or, for DFU, any device, then connects to the first
 * device found and reports progress as a Flow of ConnectionStatus. scanAndConnect installs a scan
 * listener that stops the scan on its first hit, hands the device to the caller, calls
 * connectToDevice and forwards that flow's statuses into its own. connectToDevice registers a
 * device listener that turns state changes and errors into statuses and calls onDeviceReady once
 * on READY. Every emit is launched on scope, which by default runs on one dedicated thread.
 */
package com.callefen.sdk.airnext.device.real

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.ble.CalleFenSdk
import com.callefen.sdk.ble.device.ConnectionState
import com.callefen.sdk.ble.device.DeviceListener
import com.callefen.sdk.ble.device.ErrorState
import com.callefen.sdk.ble.device.CalleFenDevice
import com.callefen.sdk.ble.device.ScanListener
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Connects to a specific device.
 */
class DeviceConnector(internal val scope: CoroutineScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher() + Job())) {

    /**
     * Read by connectToDevice to skip listener setup and connecting when already connected.
     */
    private data class State(val connected: Boolean = false)

    private var currentState = State()

    /**
     * Finds device with the mac address, and connects to it. Returns flow of status, or an empty flow if no sdk is given.
     *
     * @param sdk sdk
     * @param macAddress mac address
     * @param forDfu scan for any device instead of the mac address, for DFU
     */
    @JvmOverloads
    fun scanAndConnect(sdk: CalleFenSdk?, macAddress: String, forDfu: Boolean = false, onDeviceReceived: (AirNextDevice) -> Unit, onDeviceReady: () -> Unit): Flow<ConnectionStatus> {

        sdk ?: return emptyFlow()

        /**
         * Replay 1 with DROP_OLDEST means emit never suspends and a late collector sees only the
         * newest status, e.g. CONNECTING then CONNECTED before collection yields just CONNECTED.
         */
        val statusFlow = MutableSharedFlow<ConnectionStatus>(1, 1, BufferOverflow.DROP_OLDEST)
        var deviceFound = false
        val listener = object : ScanListener {
            override fun onDeviceFound(device: CalleFenDevice?, signalStrength: Int) {
                // Only the first found device is used; any later callbacks from the same scan are
                // ignored.
                if (deviceFound) return

                deviceFound = true
                // A null device, or one that is not an AirNextDevice, makes this cast throw.
                onDeviceReceived(device as AirNextDevice)
                sdk.stopScan()
                val connectFlow = connectToDevice(device, onDeviceReady)
                // A shared flow never completes, so this forwarding job runs until scope is
                // cancelled.
                scope.launch {
                    connectFlow.collect { status ->
                        statusFlow.emit(status)
                    }
                }
            }

            override fun onError(errorCode: Int) {
                Timber.tag("Device Connector").e("Error scanning for BLE device, code: $errorCode")
                // Error code 2 is reported as a failure to scan, any other code as another error
                if (errorCode == 2) {
                    // Both branches report SCAN_ERROR; only the message text differs between code
                    // 2 and other codes.
                    scope.launch {
                        Timber.tag("Device Connector").e("report scan error")

                        statusFlow.emit(
                            ConnectionStatus.Error(
                                ErrorState.SCAN_ERROR,
                                "Unable to scan",
                                errorCode
                            )
                        )
                    }
                } else {
                    scope.launch {
                        statusFlow.emit(
                            ConnectionStatus.Error(
                                ErrorState.SCAN_ERROR,
                                "Other error",
                                errorCode
                            )
                        )
                    }
                }
            }
        }
        /**
         * Both modes use a 20 second scan timeout; in DFU mode macAddress is not used.
         */
        if (forDfu) {
            Timber.d("scan for dfu")
            sdk.scanForAny(
                listener,
                20L,
                TimeUnit.SECONDS
            )
        } else {
            sdk.scanForDevice(
                macAddress,
                20L,
                TimeUnit.SECONDS,
                listener
            )
        }

        /**
         * Returned before any device is found, so statuses arrive later as the scan and connection
         * progress.
         */
        return statusFlow

    }

    /**
     * Connects to a specific device
     *
     * @param device device
     * @return flow of connection status
     */
    internal fun connectToDevice(device: CalleFenDevice, onDeviceReady: () -> Unit): Flow<ConnectionStatus> {

        // When already connected, onDeviceReady runs at once on the caller's thread.
        if (currentState.connected) {
            onDeviceReady()
            return flow {
                ConnectionStatus.Nominal(ConnectionState.CONNECTED)
            }
        }

        // Keeps onDeviceReady to a single call even if READY is reported more than once.
        var onReadyCalled = false
        val statusFlow = MutableSharedFlow<ConnectionStatus>(1, 1, BufferOverflow.DROP_OLDEST)
        // The listener is set before connectDevice so the earliest state changes are captured.
        device.setDeviceListener(object : DeviceListener {
            override fun onChanged(connectionState: ConnectionState) {
                scope.launch {
                    statusFlow.emit(ConnectionStatus.Nominal(connectionState))
                    if (connectionState == ConnectionState.READY && !onReadyCalled) {
                        onDeviceReady()
                        onReadyCalled = true

                    }
                }
            }

            override fun onError(errorState: ErrorState, message: String) {
                scope.launch {
                    // Device errors carry no numeric code, unlike scan errors.
                    statusFlow.emit(ConnectionStatus.Error(errorState, message, null))
                }
            }

        })

        device.connectDevice()

        return statusFlow
    }

}
