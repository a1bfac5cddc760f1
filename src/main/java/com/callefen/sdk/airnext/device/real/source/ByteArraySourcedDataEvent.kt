/*
 * Exposes a packet's decoded numbers as floats divided by 1000, tagged with its data mode.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class ByteArraySourcedDataEvent(data: ByteArray, override val type: DataMode): ByteMappedObject(data), DataEvent {

    private val floats by bytesAsFloatArray(2, data.size / 2)

    /**
     * Built once on first access; for example, a raw value of 2500 becomes 2.5.
     */
    override val floatData by lazy {
        floats.map { it / 1000.0f }
    }
}
