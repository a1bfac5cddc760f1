/*
 * Reads a fixed block of received bytes into integer fields, then turns the measured values into
 * floats. Any decoding of the raw bytes happens in ByteMappedObject's delegates. The scaled values
 * are computed once, at construction, from the integer fields.
 */
package com.callefen.sdk.airnext.device.real.source

import com.callefen.sdk.ble.internal.utils.ByteMappedObject

class CalculatedData(data: ByteArray) : ByteMappedObject(data) {

    val command by bytesAsInt(2)

    private val fvcMl by bytesAsInt(2)

    private val fev1Ml by bytesAsInt(2)

    private val pefMl by bytesAsInt(2)

    private val pef2Ml by bytesAsInt(2)

    private val fiv1Ml by bytesAsInt(2)

    private val pifMl by bytesAsInt(2)

    private val pif2Ml by bytesAsInt(2)

    val deepInhaleHesitation by bytesAsInt(2)

    val crc8 by bytesAsInt(1)

    /**
     * Each value is divided by 1000, so 3250 becomes 3.25f and 0 becomes 0.0f.
     */
    val fvc = fvcMl / 1000f

    val fev1 = fev1Ml / 1000f

    val pef = pefMl / 1000f

    val pef2 = pef2Ml / 1000f

    val fiv = fiv1Ml / 1000f

    val pif = pifMl / 1000f

    val pif2 = pif2Ml / 1000f

    /**
     * This value is in hundredths of a second, so 150 becomes 1.5 seconds.
     */
    val deepInhaleHesitationSeconds = deepInhaleHesitation / 100f

    override fun toString(): String {
        // The flow values are joined with no names or separators between them. Only fvc and the
        // hesitation value are labelled.
        return "CalculatedData(fvc=$fvc" +
                "$fev1" +
                "$pef" +
                "$pef2" +
                "$fiv" +
                "$pif" +
                "$pif2" +
                " deepInhaleHesitation=$deepInhaleHesitationSeconds)"
    }

}
