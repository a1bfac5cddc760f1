/*
 * Fails a blast whose peak flow arrives too late in the flow curve.
 */
package com.callefen.aria.data.spirometry.sessiongrading.validators

import com.callefen.aria.data.spirometry.models.MeasurementReference

class SubMaximalBlastValidator: Validator {

    override val status = SessionError.SUB_MAXIMAL_BLAST

    private val minimumTimeToPef = 250

    override fun isValid(reference: MeasurementReference): Boolean {
        if (reference.flowCurve().size < 1) return true
        return try {
            // The index of the first PEF sample, times volumeMultiplier, times 1000, must be at
            // most 250; e.g. index 20 at 0.01 gives 200. A PEF not in the curve gives -1, which
            // passes.
            reference.flowCurve().indexOf(reference.pef()).toFloat() * reference.volumeMultiplier() * 1000 <= minimumTimeToPef
        } catch (exception: IndexOutOfBoundsException) {
            true
        }
    }

}
