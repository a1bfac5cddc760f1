package com.callefen.sdk.analysis.common

/**
 * A class to collect functionalities which help calculating values required by ACQ-7 scoring
 * */
object Acq7Calculator {
    /**
     * Function to calculate score out of FEV1%, or -1 for negative values.
     * */
    fun fev1PercentToScore(value: Int): Int = when (value) {
        in 0..49 -> 6
        in 50..59 -> 5
        in 60..69 -> 4
        in 70..79 -> 3
        in 80..89 -> 2
        in 90..95 -> 1
        in 96..Int.MAX_VALUE -> 0
        else -> -1
    }
}
