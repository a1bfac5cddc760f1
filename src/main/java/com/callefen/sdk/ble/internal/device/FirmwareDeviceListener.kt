/*
 * Internal contract for an object that holds a listener and a mutable RealCalleFenDevice state,
 * takes connection, firmware-update and error callbacks, and can start firmware version reading or
 * DFU, or clear its listener.
 */
package com.callefen.sdk.ble.internal.device

import com.callefen.sdk.ble.device.ConnectionState
import com.callefen.sdk.ble.device.ErrorState
import com.callefen.sdk.ble.device.FirmwareUpdateState

internal interface FirmwareDeviceListener {
    val listener: Any?
    var deviceState: RealCalleFenDevice.DeviceState

    fun onConnectionStateValue(connectionState: ConnectionState)
    fun onFirmwareUpdateStateValue(state: FirmwareUpdateState?, percentage: Int?)
    fun onError(errorState: ErrorState, errorMessage: String)
    fun startFirmwareVersion()
    fun startDfu()

    fun clearListener()
}
