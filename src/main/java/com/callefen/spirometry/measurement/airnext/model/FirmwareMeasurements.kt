/*
 * Groups eight float readings and a raw hex string, all defaulting to zero or empty.
 */
package com.callefen.spirometry.measurement.airnext.model

data class FirmwareMeasurements(
    val fvc: Float = 0f,
    val fev1: Float = 0f,
    val pef: Float = 0f,
    val fiv1: Float = 0f,
    val pif: Float = 0f,
    val pif2: Float = 0f,
    val pef2: Float = 0f,
    val deepInhaleHesitation: Float = 0f,
    val rawHex: String = ""
)
