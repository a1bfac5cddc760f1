package com.callefen.sdk.analysis.knuvocomp.api.output.humanValues

import com.callefen.sdk.analysis.internal.models.human.HumanValues
import kotlinx.serialization.Serializable

/**
 * @property humanDetail Details about the selected person.
 * @property predictedValues Predicted values for the test.
 * @property predictedCoordinates Coordinates of predicted values.
 */
@Serializable
data class HumanValue constructor(
    val humanDetail: HumanDetail,
    val predictedValues: HumanPredictedValue,
    val predictedCoordinates: List<List<Double>>,
) {
    companion object {
        /**
         * Maps the internal model to this public type; detail and predicted values use their own
         * mappers, while coordinates are passed through without conversion.
         */
        internal fun fromDomain(domain: HumanValues) = HumanValue(
            humanDetail = HumanDetail.fromDomain(domain.humanDetail),
            predictedValues = HumanPredictedValue.fromDomain(domain.predicted_values),
            predictedCoordinates = domain.predicted_coordinates
        )
    }
}
