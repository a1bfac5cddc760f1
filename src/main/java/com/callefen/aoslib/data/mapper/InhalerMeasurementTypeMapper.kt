/*
 * Maps each SDK measurement type to the domain constant of the same name; the session mapper then
 * stores that result through toString().
 */
package com.callefen.aoslib.data.mapper

import com.callefen.aos.sync.domain.model.InhalerMeasurementType
import com.callefen.sdk.aos.device.AosMeasurementType
import javax.inject.Inject

class InhalerMeasurementTypeMapper @Inject constructor() {
    /**
     * The when expression is exhaustive, so a new SDK type forces a new branch here.
     */
    fun reverse(from: AosMeasurementType): InhalerMeasurementType {
        return when (from) {
            AosMeasurementType.NONE -> InhalerMeasurementType.NONE
            AosMeasurementType.SUB_OPTIMAL -> InhalerMeasurementType.SUB_OPTIMAL
            AosMeasurementType.GOOD -> InhalerMeasurementType.GOOD
            AosMeasurementType.PRIME -> InhalerMeasurementType.PRIME
        }
    }
}
