package com.callefen.aria.data.spirometry.models

/**
 * Measurement abstraction for different [SampleRate]
 */
interface MeasurementReference {

    /**
     * Must run before the curve and metric getters; in MeasurementCalculationCore they throw or
     * return zeros until then.
     */
    fun setData(callefenTrial: CallefenTrial)

    /**
     * Distance between the given multiplier and this reference's own multiplier; a smaller result
     * is a closer match.
     */
    fun sampleRateFactor(multiplier: Float) : Float

    /**
     * The sample rate of this Measurement
     */
    val sampleRate : SampleRate

    /**
     * Get Raw Flow rate of this trial
     */
    fun rawFlowCurve() : List<Double>

    /**
     * Get Processed Flow rate of this trial
     */
    fun flowCurve() : List<Float>

    /**
     * Get the Volume of this trial
     */
    fun volumeCurve() : List<Float>


    /**
     * Forced vital capacity. (The total exhaled volume of a forced spirometry maneuver, from the point of full inhalation)
     */
    fun fvc() : Float


    /**
     * FEV1. The forced expiratory volume in 1 second
     */
    fun fev1() : Float

    /**
     * FEV1/FVC Ratio.
     */
    fun fev1fvc() : Float

    /**
     * PEF. The peak expiratory flow.
     */
    fun pef() : Float

    /**
     * The total trial duration
     */
    fun duration() : Float

    /**
     * The frequency window
     */
    fun frequencyWindow() : Int

    /**
     * The volume multiplier
     */
    fun volumeMultiplier() : Float

}
