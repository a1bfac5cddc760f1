/*
 * Pairs sample rate 48000 with default multiplier 0.01067 and frequency window 94 for core
 * calculations.
 */
package com.callefen.aria.data.spirometry.models

class MeasurementReference48000(
    volumeMultiplier : Float = 0.01067f,
    frequencyWindow : Int = 94
) : MeasurementCalculationCore(volumeMultiplier, frequencyWindow) {
    override val sampleRate = SampleRate._48000
}
