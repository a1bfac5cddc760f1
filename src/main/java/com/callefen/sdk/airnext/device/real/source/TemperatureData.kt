/*
 * Decodes a two-byte temperature field stored in hundredths of a degree Celsius.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class TemperatureData(data: ByteArray) : ByteMappedObject(data) {

    // 2 bytes, value in degrees Celsius x 100.
    private val rawTemperature: Int by bytesAsInt(2)
    /**
     * This is computed once, when the object is built; a raw value of 2150 gives 21.5f.
     */
    val temperatureInCelsius: Float = rawTemperature / 100f
}
