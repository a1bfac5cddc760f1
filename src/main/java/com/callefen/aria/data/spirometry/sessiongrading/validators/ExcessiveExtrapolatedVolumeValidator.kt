package com.callefen.aria.data.spirometry.sessiongrading.validators

import com.callefen.aria.data.spirometry.models.MeasurementReference

class ExcessiveExtrapolatedVolumeValidator: Validator {

    override val status = SessionError.EXCESSIVE_EXTRAPOLATED_VOLUME

    private val minimumVolumeInMilliLiters = 150.0
    private val minimumVolumeInPercent = .05


    /**
     * Back Extrapolation assumes that as we traverse back through the curve the flow continues linearly
     * with the same gradient until it intercepts the time axis (flow == zero).
     */
    private fun getBackExtrapolatedVolume(reference: MeasurementReference): Float {
        val volumeArray = reference.volumeCurve()
        val originalFlowArray = reference.flowCurve()
        val gradientArray = getGradient(reference)
        val maxValue = gradientArray.maxOrNull()?: 0f
        // Steepest pre-PEF slope. On ties indexOf keeps the earliest sample.
        val xInt = gradientArray.indexOf(maxValue)
        val startFlow = originalFlowArray[xInt]

        //compute back extrapolation volume
        var backEx = Math.round(xInt - (startFlow / maxValue))
        // An intercept before the first sample is clamped to sample 0.
        if (backEx < 0) {
            backEx = 0
        }
        return volumeArray[backEx] * 1000  //convert to ml
    }

    /**
     * Gives one slope per sample, so indices match flowCurve.
     */
    private fun getGradient(reference: MeasurementReference): List<Float> {
        val gradientArray = mutableListOf<Float>()
        val flowArray = reference.flowCurve()

        // If PEF is missing or lies at index 0 or 1, indexing fails and isValid treats the curve
        // as valid.
        val flowPreMaxFlow = flowArray.subList(0, flowArray.indexOf(reference.pef())) // only up to first PEF

        //add first vertical values
        gradientArray.add(flowPreMaxFlow[1] - flowPreMaxFlow[0])

        // add the center values
        for (i in 1 until flowPreMaxFlow.size-1) {
            // Central difference. The ends use one-sided differences.
            gradientArray.add(
                    (flowPreMaxFlow[i + 1] - flowPreMaxFlow[i - 1]) / 2
            )
        }

        //add last vertical value
        gradientArray.add(flowPreMaxFlow[flowPreMaxFlow.size-1] - flowPreMaxFlow[flowPreMaxFlow.size-2])
        return gradientArray
    }

    override fun isValid(reference: MeasurementReference): Boolean = try {
        val backExtrapolatedVolume = getBackExtrapolatedVolume(reference)
        val maxAllowedExtrapolatedVolume = reference.fvc() * minimumVolumeInPercent * 1000

        // Passes under the larger of 150 ml or 5% of FVC. Example: FVC 4 L → 200 ml limit.
        backExtrapolatedVolume <= minimumVolumeInMilliLiters || backExtrapolatedVolume <= maxAllowedExtrapolatedVolume
    } catch (e: Exception) {
        true
    }
}
