/*
 * Checks that the flow curve's second-to-last sample has dropped to 0.25 or below.
 */
package com.callefen.aria.data.spirometry.sessiongrading.validators

import com.callefen.aria.data.spirometry.models.MeasurementReference

class EarlyTerminationValidator: Validator {

    override val status = SessionError.EARLY_TERMINATION

    private val minimumFvcEndPoint = .25

    override fun isValid(reference: MeasurementReference): Boolean = try {
        // A curve with fewer than two samples throws and is counted as valid.
        reference.flowCurve()[reference.flowCurve().size - 2] <= minimumFvcEndPoint
    } catch (exception: IndexOutOfBoundsException) {
        true
    }
}
