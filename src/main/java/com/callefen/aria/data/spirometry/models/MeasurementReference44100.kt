/*
 * Pairs sample rate 44100 with default multiplier 0.01161 and frequency window 86 for core
 * calculations.
 */
package com.callefen.aria.data.spirometry.models

class MeasurementReference44100(
    volumeMultiplier : Float = 0.01161f,
    frequencyWindow : Int = 86
) : MeasurementCalculationCore(volumeMultiplier, frequencyWindow) {
    override val sampleRate = SampleRate._44100
}
