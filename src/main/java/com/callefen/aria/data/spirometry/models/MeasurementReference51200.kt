/*
 * Pairs sample rate 51200 with default multiplier 0.01 and frequency window 100 for core
 * calculations.
 */
package com.callefen.aria.data.spirometry.models

class MeasurementReference51200(
    volumeMultiplier : Float = 0.01f,
    frequencyWindow : Int = 100
) : MeasurementCalculationCore(volumeMultiplier, frequencyWindow) {
    override val sampleRate = SampleRate._51200
}
