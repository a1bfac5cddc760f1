/*
 * Maps DFU progress callbacks onto a RealCalleFenDevice. Update stages and the upload percent go
 * to onFirmwareUpdateStateValue, and connection changes go to onConnectionStateValue. Completion,
 * abort and error each clear device.listener; completion and abort also set deviceState to
 * DISCONNECTED, and only completion calls disconnectDevice.
 */
package com.callefen.sdk.aos.ble.internal.device

import com.callefen.sdk.aos.ble.device.ConnectionState
import com.callefen.sdk.aos.ble.device.ErrorState
import com.callefen.sdk.aos.ble.device.FirmwareUpdateState

import no.nordicsemi.android.dfu.DfuProgressListener

import timber.log.Timber

class DfuListener(private val device: RealCalleFenDevice) : DfuProgressListener {
    override fun onDfuProcessStarting(deviceAddress: String) {
        Timber.d("onDfuProcessStarting")
        device.onFirmwareUpdateStateValue(FirmwareUpdateState.STARTING_PROCESS, null)
    }

    /**
     * Process start is only logged and changes no device state; onDeviceConnected below is handled
     * the same way.
     */
    override fun onDfuProcessStarted(deviceAddress: String) {
        Timber.d("on dfu started connected")
    }

    override fun onEnablingDfuMode(deviceAddress: String) {
        Timber.d("onEnablingDfuMode")
        device.onFirmwareUpdateStateValue(FirmwareUpdateState.ENABLING_DFU, null)
    }

    override fun onDeviceConnecting(deviceAddress: String) {
        Timber.d("onDeviceConnecting")
        device.onConnectionStateValue(ConnectionState.CONNECTING)
    }

    override fun onDeviceConnected(deviceAddress: String) {
        Timber.d("on device connected")
    }

    override fun onProgressChanged(
        deviceAddress: String,
        percent: Int,
        speed: Float,
        avgSpeed: Float,
        currentPart: Int,
        partsTotal: Int
    ) {
        Timber.d("onProgressChanged: percent = %s", percent)
        // UPLOADING is the only stage that passes a percent; every other stage passes null.
        device.onFirmwareUpdateStateValue(FirmwareUpdateState.UPLOADING, percent)
    }

    override fun onFirmwareValidating(deviceAddress: String) {
        Timber.d("onFirmwareValidating")
        device.onFirmwareUpdateStateValue(FirmwareUpdateState.VALIDATING, null)
    }

    override fun onDeviceDisconnecting(deviceAddress: String) {
        Timber.d("onDeviceDisconnecting")
        device.onConnectionStateValue(ConnectionState.DISCONNECTING)
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        Timber.d("onDeviceDisconnected")
        device.onConnectionStateValue(ConnectionState.DISCONNECTED)
    }

    override fun onDfuCompleted(deviceAddress: String) {
        Timber.d("onDfuCompleted")
        device.deviceState = RealCalleFenDevice.DeviceState.DISCONNECTED
        device.onFirmwareUpdateStateValue(FirmwareUpdateState.COMPLETED, null)
        device.listener = null
        device.disconnectDevice()
    }

    override fun onDfuAborted(deviceAddress: String) {
        Timber.d("onDfuAborted")
        device.deviceState = RealCalleFenDevice.DeviceState.DISCONNECTED
        // An abort is reported as FIRMWARE_UPDATE_NEEDED, while onError reports
        // FIRMWARE_UPDATE_FAILED.
        device.onError(
            ErrorState.FIRMWARE_UPDATE_NEEDED,
            "Dfu aborted"
        )
        device.listener = null
    }

    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
        // The library's error code, error type and message are folded into one string, used both
        // for the log and as the error description given to the device.
        val errorDescription =
            "error = " + error + " , errorType = " + errorType + ", message = " + message
        Timber.d(errorDescription)
        device.onError(ErrorState.FIRMWARE_UPDATE_FAILED,errorDescription)
        device.listener = null
    }
}
