package com.callefen.sdk.analysis.firmware

/**
 * Flow-volume loop data split into its first inhale, exhale and second inhale parts.
 */
data class ProcessedFvlData(
    val firstInhale: Array<Double>,
    val exhale: Array<Double>,
    val secondInhale: Array<Double>
)
