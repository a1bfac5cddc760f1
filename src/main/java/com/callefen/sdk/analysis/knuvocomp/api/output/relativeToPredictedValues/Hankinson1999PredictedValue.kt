/*
 * Holds a percent-predicted value and a z-score for each of six measures. fromDomain fills them
 * from a map with snake_case string keys, and any value not supplied stays null.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that lacks any of them.
 */
@Serializable
data class Hankinson1999PredictedValue(
    val fvcPercentPredicted: Double? = null,
    val fvcZScore: Double? = null,
    val fev6PercentPredicted: Double? = null,
    val fev6ZScore: Double? = null,
    val fev1PercentPredicted: Double? = null,
    val fev1ZScore: Double? = null,
    val fef2575PercentPredicted: Double? = null,
    val fef2575ZScore: Double? = null,
    val pefPercentPredicted: Double? = null,
    val pefZScore: Double? = null,
    val fivcPercentPredicted: Double? = null,
    val fivcZScore: Double? = null,
) {
    /**
     * fromDomain is internal, so only code in this module can build an instance from a map.
     */
    companion object {
        // A missing map yields an instance with every value unset.
        internal fun fromDomain(domain: Map<String, Double?>?): Hankinson1999PredictedValue {
            // An empty map gives the same all-null result through the lookups below.
            if (domain == null) {
                return Hankinson1999PredictedValue()
            }
            // Keys must match exactly and extra keys are ignored. A missing key and a key mapped
            // to null both give null; for example, a map holding only "fvc_z_score" to -1.2 sets
            // fvcZScore to -1.2 and leaves the rest null.
            return Hankinson1999PredictedValue(
                fvcPercentPredicted = domain["fvc_percent_predicted"],
                fvcZScore = domain["fvc_z_score"],
                fev6PercentPredicted = domain["fev6_percent_predicted"],
                fev6ZScore = domain["fev6_z_score"],
                fev1PercentPredicted = domain["fev1_percent_predicted"],
                fev1ZScore = domain["fev1_z_score"],
                fef2575PercentPredicted = domain["fef2575_percent_predicted"],
                fef2575ZScore = domain["fef2575_z_score"],
                pefPercentPredicted = domain["pef_percent_predicted"],
                pefZScore = domain["pef_z_score"],
                fivcPercentPredicted = domain["fivc_percent_predicted"],
                fivcZScore = domain["fivc_z_score"],
            )
        }
    }
}
