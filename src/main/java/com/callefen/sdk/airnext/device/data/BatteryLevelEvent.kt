/*
 * Exposes a battery payload as one integer percentage read through ByteMappedObject's bytesAsInt
 * delegate with argument 1.
 */
package com.callefen.sdk.airnext.device.data

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class BatteryLevelEvent(bytes: ByteArray) : ByteMappedObject(bytes) {
    val batteryPercent: Int by bytesAsInt(1)
}
