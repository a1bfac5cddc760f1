package com.callefen.aria.data.spirometry.sessiongrading.validators

import com.callefen.aria.data.spirometry.models.MeasurementReference
import kotlin.math.roundToInt

class CoughValidator: Validator {
    override val status = SessionError.COUGH

    private val timeLimit = 2.0
    private val coughLength = 0.12
    private val coughHeight = 0.08

    override fun isValid(reference: MeasurementReference): Boolean {
        if (reference.flowCurve().size < 1) return true

        val data = reference.flowCurve()
        // Seconds are divided by this to get sample counts, so it acts as seconds per sample.
        val samplesPerPacket = reference.volumeMultiplier().toDouble()
        // The cough threshold is 8% of PEF.
        var threshold = reference.pef() * coughHeight

        // Example: 0.01 → 12 samples for a cough and 200 samples in the window, so end = 176.
        val coughLenInPackets = (coughLength / samplesPerPacket).roundToInt()

        val timeLimitInPackets = (timeLimit / samplesPerPacket).toInt()

        val front = coughLenInPackets // the first one shouldn't be analyzed, (just in case...)
        val end = timeLimitInPackets - 2 * coughLenInPackets // leave room to look two cough lengths ahead
        // If end is not past front, nothing is scanned and the curve passes.
        for (i in front until end) {
            try {
                val curve1 =
                    data[i].toDouble() > data[i + coughLenInPackets].toDouble() + threshold / 4 // not growing in first half of cough period
                val curve2 =
                    data[i + 2 * coughLenInPackets].toDouble() > data[i + coughLenInPackets].toDouble() + threshold // rising again by more than 'threshold' in second half
                // Cough pattern: a drop of a quarter threshold, then a rise of a full threshold.
                if (curve1 && curve2) return false
            } catch (exception: IndexOutOfBoundsException) {
            }
        }

        return true
    }

}
