/*
 * Contract for each grading check: isValid tests a measurement, and status names the error it
 * reports.
 */
package com.callefen.aria.data.spirometry.sessiongrading.validators

import com.callefen.aria.data.spirometry.models.MeasurementReference

interface Validator {
    val status: SessionError

    fun isValid(reference: MeasurementReference): Boolean
}
