package com.callefen.aria.data.spirometry.models

import com.callefen.aria.data.spirometry.SpirometryExt.toFEV1
import com.callefen.aria.data.spirometry.SpirometryExt.toFVC
import com.callefen.aria.data.spirometry.SpirometryExt.toPEF
import com.callefen.aria.data.spirometry.SpirometryExt.toVolume
import kotlin.math.abs

/**
 * Measurement Core calculations
 * @property volumeMultiplier multiplier to convert flow into volume
 * @property frequencyWindow window for frequency
 */
abstract class MeasurementCalculationCore(
    private val volumeMultiplier: Float,
    private val frequencyWindow : Int
) : MeasurementReference {

    /**
     * Reading these before setData throws UninitializedPropertyAccessException.
     */
    private lateinit var rawFlow: List<Float>
    private lateinit var volume: List<Float>
    private lateinit var processedFlow: List<Float>
    private var fvc = 0f
    private var fev1 = 0f
    private var pef = 0f
    private var duration = 0f

    override fun setData(callefenTrial: CallefenTrial) {
        // Volume comes from processed flow, not raw flow, and is reused below for both FVC and
        // FEV1.
        val convertedVolume = toVolume(callefenTrial.processedFlow, volumeMultiplier)
        rawFlow = callefenTrial.rawFlow
        processedFlow = callefenTrial.processedFlow
        volume = convertedVolume
        fvc = toFVC(convertedVolume)
        pef = toPEF(callefenTrial.processedFlow)
        // Sample count times multiplier, e.g. 5120 samples × 0.01 = 51.2.
        duration = callefenTrial.processedFlow.size * volumeMultiplier
        // If toFEV1 indexes past the curves, FEV1 falls back to 0 instead of failing setData.
        try {
            fev1 = toFEV1(callefenTrial.processedFlow, convertedVolume, frequencyWindow)
        } catch (e: IndexOutOfBoundsException) {
            fev1 = 0f
        }
    }

    /**
     * E.g. 0.0107 against 0.01161 gives 0.00091, and against 0.01067 gives 0.00003.
     */
    override fun sampleRateFactor(multiplier: Float) = abs(multiplier - volumeMultiplier)

    /**
     * Get Raw Flow rate of this trial
     */
    override fun rawFlowCurve(): List<Double> = rawFlow.map { it.toDouble() }

    /**
     * Get Processed Flow rate of this trial
     */
    override fun flowCurve(): List<Float> = processedFlow

    /**
     * Get the Volume of this trial
     */
    override fun volumeCurve(): List<Float> = volume

    /**
     * Forced vital capacity. (The total exhaled volume of a forced spirometry maneuver, from the point of full inhalation)
     */
    override fun fvc(): Float = fvc

    /**
     * FEV1. The forced expiratory volume in 1 second
     */
    override fun fev1(): Float = fev1

    /**
     * PEF. The peak expiratory flow.
     */
    override fun pef(): Float = pef

    /**
     * FEV1/FVC Ratio.
     */
    override fun fev1fvc(): Float  {

        // Float division never throws: an fvc of 0 yields NaN or Infinity.
        return fev1.div(fvc)
    }


    /**
     * The total trial duration
     */
    override fun duration(): Float = duration

    /**
     * The frequency window
     */
    override fun frequencyWindow(): Int = frequencyWindow

    /**
     * The volume multiplier
     *
     * @return Multiplier
     */
    override fun volumeMultiplier(): Float = volumeMultiplier

}
