/*
 * Flags cessation of airflow by comparing the peak exhaled volume with the volume sampled
 * frequencyWindow samples before the curve's end.
 */
package com.callefen.aria.data.spirometry.sessiongrading.validators

import com.callefen.aria.data.spirometry.models.MeasurementReference

class CessationOfAirflowValidator: Validator {

    override val status = SessionError.CESSATION_OF_AIRFLOW

    private val minimumAllowedChangeInVolume = 100.0

    override fun isValid(reference: MeasurementReference): Boolean = try {
        // Passes when the peak minus that earlier sample, times 1000, is at most 100; e.g. 3.20
        // and 3.15 give 50. Curves too short for the index throw and pass.
        getChangeInExhaledVolume(reference.frequencyWindow(), reference.volumeCurve()) <= minimumAllowedChangeInVolume
    } catch (exception: IndexOutOfBoundsException) {
        true
    }

    private fun getExhaledVolumeLastSecond(frequencyWindow: Int, volumeArray: List<Float>): Float {
        return volumeArray[(volumeArray.size - 1) - frequencyWindow]
    }

    // Return value in ml
    private fun getChangeInExhaledVolume(frequencyWindow: Int, volumeArray: List<Float>): Float =
        ((volumeArray.maxOrNull() ?: 0F) - getExhaledVolumeLastSecond(frequencyWindow, volumeArray)) * 1000
}
