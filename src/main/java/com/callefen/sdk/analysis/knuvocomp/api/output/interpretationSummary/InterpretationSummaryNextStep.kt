/*
 * Lists possible next steps, each carrying the string used for matching input and returned by
 * toString.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.interpretationSummary

enum class InterpretationSummaryNextStep(internal val value: String) {
    MEASURE_BRONCHODILATOR("next_steps_measure_bronchodilator"),
    MEASURE_TLC("next_steps_measure_tlc"),
    UNKNOWN("next_steps_unknown");

    override fun toString(): String {
        return value
    }
}
