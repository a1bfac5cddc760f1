/*
 * Pairs a firmware update state from the SDK with an integer progress value.
 */
package com.callefen.spirometry.measurement.airnext.device

import com.callefen.sdk.ble.device.FirmwareUpdateState

data class FirmwareUpdateStatus(
    val state: FirmwareUpdateState,
    val progress: Int
)
