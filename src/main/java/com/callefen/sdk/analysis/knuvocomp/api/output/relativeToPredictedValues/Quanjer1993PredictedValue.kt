package com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues

import kotlinx.serialization.Serializable

/**
 * Quanjer1993 percent-of-predicted values and z-scores of spirometric parameters
 */
@Serializable
public data class Quanjer1993PredictedValue(
    /**
     * The percent of the predicted value for the Quanjer1993 criteria of [ForcedVitalCapacity]
     */
    val fvcPercentPredicted: Double? = null,
    val fvcZScore: Double? = null,

    /**
     * The percent of the predicted value for the Quanjer1993 criteria of [ForcedExpiratoryVolumeInOneSecond]
     */
    val fev1PercentPredicted: Double? = null,
    val fev1ZScore: Double? = null,

    /**
     * The percent of the predicted value for the Quanjer1993 criteria of [ForcedExpiratoryFlow]
     */
    val fef2575PercentPredicted: Double? = null,
    val fef2575ZScore: Double? = null,

    /**
     * The percent of the predicted value for the Quanjer1993 criteria of [ForcedExpiratoryFlowAt25PercentVolume]
     */
    val fef25PercentPredicted: Double? = null,
    val fef25ZScore: Double? = null,

    /**
     * The percent of the predicted value for the Quanjer1993 criteria of [ForcedExpiratoryFlowAt50PercentVolume]
     */
    val fef50PercentPredicted: Double? = null,
    val fef50ZScore: Double? = null,

    /**
     * The percent of the predicted value for the Quanjer1993 criteria of [ForcedExpiratoryFlowAt75PercentVolume]
     */
    val fef75PercentPredicted: Double? = null,
    val fef75ZScore: Double? = null,

    /**
     * The percent of the predicted value for the Quanjer1993 criteria of [PeakExpiratoryFlow]
     */
    val pefPercentPredicted: Double? = null,
    val pefZScore: Double? = null,

    /**
     * The percent of the predicted value for the Quanjer1993 criteria of the forced inspiratory vital capacity
     */
    val fivcPercentPredicted: Double? = null,
    val fivcZScore: Double? = null,
) {
    public companion object {
        /**
         * Builds the output from a map keyed by exact snake_case names such as "fev1_z_score". A
         * key that is absent or spelled differently gives null for that field and raises no error,
         * so renaming a key on either side drops the value without notice. Keys not listed here
         * are ignored. Example: mapOf("fev1_z_score" to -1.2) gives fev1ZScore = -1.2 and every
         * other field null.
         */
        internal fun fromDomain(
            domain: Map<String, Double?>?,
        ): Quanjer1993PredictedValue {
            // A null map gives the all-null default instance, the same result as an empty map, so
            // callers cannot tell the two cases apart.
            return if(domain == null) Quanjer1993PredictedValue()
            else Quanjer1993PredictedValue(
                fvcPercentPredicted = domain["fvc_percent_predicted"],
                fvcZScore = domain["fvc_z_score"],
                fev1PercentPredicted = domain["fev1_percent_predicted"],
                fev1ZScore = domain["fev1_z_score"],
                fef2575PercentPredicted = domain["fef2575_percent_predicted"],
                fef2575ZScore = domain["fef2575_z_score"],
                fef25PercentPredicted = domain["fef25_percent_predicted"],
                fef25ZScore = domain["fef25_z_score"],
                fef50PercentPredicted = domain["fef50_percent_predicted"],
                fef50ZScore = domain["fef50_z_score"],
                fef75PercentPredicted = domain["fef75_percent_predicted"],
                fef75ZScore = domain["fef75_z_score"],
                pefPercentPredicted = domain["pef_percent_predicted"],
                pefZScore = domain["pef_z_score"],
                fivcPercentPredicted = domain["fivc_percent_predicted"],
                fivcZScore = domain["fivc_z_score"]
            )
        }
    }
}
