/*
 * Converts a byte array into floats, reading one ValueConverter FORMAT_SINT16 value per two bytes
 * and dividing it by 1000. An odd byte count makes the constructor throw, so no instance is
 * produced.
 */
package com.callefen.sdk.airnext.device.data

import com.callefen.sdk.aos.ble.internal.utils.ValueConverter

class MilliliterData(private val byteData: ByteArray) {
    val floatData: FloatArray

    init {
        // Integer division sets the count, so 6 bytes give 3 floats. Value i comes from offset
        // 2*i, and a raw value of 1500 becomes 1.5f.
        floatData = FloatArray(byteData.size / 2)
        for (i in floatData.indices) {
            val intValue = ValueConverter.getIntValue(this.byteData, ValueConverter.FORMAT_SINT16, 2 * i)
            floatData[i] = intValue / 1000f
        }
        if (this.byteData.size % 2 != 0) {
            throw IllegalArgumentException("The number of bytes passed in to MilliliterData must be even")
        }
    }
}
