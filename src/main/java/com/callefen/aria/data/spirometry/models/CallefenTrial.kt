package com.callefen.aria.data.spirometry.models

/**
 * Trial Data to be calculated
 *
 * @param processedFlow the processed trial
 * @param rawFlow the raw data of the trial
 * @param duration the time of trial
 */
data class CallefenTrial(
    val processedFlow: List<Float>,
    val rawFlow: ArrayList<Float> = arrayListOf(),
    val duration: Float
) {

    /**
     * @return factor of multiplier
     */
    val factor get() = duration.div(processedFlow.size)

}
