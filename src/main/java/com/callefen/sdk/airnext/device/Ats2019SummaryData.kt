/*
 * Holds eight device-measured float readings from one test together with a raw hex string, and
 * offers one shared instance with every reading at zero.
 */
package com.callefen.sdk.airnext.device

data class Ats2019SummaryData(
    val fev1MeasuredDevice: Float,
    val pefMeasuredDevice: Float,
    val fvcMeasuredDevice: Float,
    val fiv1MeasuredDevice: Float,
    val pifMeasuredDevice: Float,
    val pif2MeasuredDevice: Float,
    val pef2MeasuredDevice: Float,
    val deepInhaleHesitation: Float,
    val rawHex: String
) {
    companion object {
        val EMPTY = Ats2019SummaryData(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, "")
    }
}
