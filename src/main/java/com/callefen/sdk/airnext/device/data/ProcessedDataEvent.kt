/*
 * Reads three integer fields through ByteMappedObject delegates with argument 2 and exposes each
 * one divided by 1000 as a float.
 */
package com.callefen.sdk.airnext.device.data

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class ProcessedDataEvent(bytes: ByteArray) : ByteMappedObject(bytes) {
    var fvcMl: Int by bytesAsInt(2)
    var fev1Ml: Int by bytesAsInt(2)
    var pefMl: Int by bytesAsInt(2)

    /**
     * Property initializers run in declaration order, so the delegated fields already exist when
     * these read them. The float is computed once at construction, so a raw value of 3250 gives
     * 3.25f, and a later assignment to fvcMl leaves fvc unchanged.
     */
    val fvc: Float = fvcMl.toFloat() / 1000.0f
    val fev1: Float = fev1Ml.toFloat() / 1000.0f
    val pef: Float = pefMl.toFloat() / 1000.0f
}
