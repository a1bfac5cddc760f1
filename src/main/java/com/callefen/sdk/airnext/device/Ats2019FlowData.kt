/*
 * Carries the processed and raw curves of one ATS 2019 test for deep inhale, forced exhale and
 * forced inhale, plus a rawBefore list that defaults to empty.
 */
package com.callefen.sdk.airnext.device

import java.util.Locale

data class Ats2019FlowData(
    val deepInhale: List<Double>,
    val forcedExhale: List<Double>,
    val forcedInhale: List<Double>,

    val rawDeepInhale: List<Double>,
    val rawForcedExhale: List<Double>,
    val rawForcedInhale: List<Double>,

    val rawBefore: List<Double> = emptyList()
) {
    /**
     * Prints only the processed lists, with each value to three decimals and a dot as separator,
     * so 1.23456 becomes 1.235.
     */
    override fun toString() =
        "Ats2019FlowData(" +
                "deepInhale=[${deepInhale.joinToString(",") { "%.3f".format(Locale.US, it) }}]," +
                "forcedExhale=[${forcedExhale.joinToString(",") { "%.3f".format(Locale.US, it) }}]," +
                "forcedInhale=[${forcedInhale.joinToString(",") { "%.3f".format(Locale.US, it) }}]" +
                ")"
}
