/*
 * Translates a BLE-layer ErrorState into a SpirometerConnectionState for the given device and
 * message.
 */
@file:JvmName("SpirometerConnectionStateKt")

package com.callefen.spirometry.measurement.airnext

import com.callefen.sdk.airnext.device.AirNextDevice
import com.callefen.sdk.ble.device.ErrorState

fun ErrorState.toSpirometerError(device: AirNextDevice, message: String): SpirometerConnectionState =
    when (this) {
        ErrorState.AIR_NEXT_INVALID_TEST -> SpirometerConnectionState.Error(device, SpirometerErrorState.INVALID_TEST, message)
        // Both firmware cases discard the device and message, and the update reason is fixed to
        // "unknown".
        ErrorState.FIRMWARE_UPDATE_NEEDED -> SpirometerConnectionState.FirmwareUpdateRequired("unknown")
        ErrorState.FIRMWARE_SIGNATURE_FAILED -> SpirometerConnectionState.FirmwareSignatureFailed()
        else -> SpirometerConnectionState.Error(device, SpirometerErrorState.BLE_ERROR, message)
    }
