/*
 * Holds a percent-predicted value and a z-score for each of eight measures, copied by fromDomain
 * out of a map keyed by snake_case names; any field can be null.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues

import kotlinx.serialization.Serializable

/**
 * All sixteen properties default to null, so the no-argument constructor used by fromDomain yields
 * an instance with no values.
 */
@Serializable
data class Gli2012PredictedValue(
    val fvcPercentPredicted: Double? = null,
    val fvcZScore: Double? = null,
    val fev1PercentPredicted: Double? = null,
    val fev1ZScore: Double? = null,
    val fev075PercentPredicted: Double? = null,
    val fev075ZScore: Double? = null,
    val fev1fvcPercentPredicted: Double? = null,
    val fev1fvcZScore: Double? = null,
    val fev075fvcPercentPredicted: Double? = null,
    val fev075fvcZScore: Double? = null,
    val fef2575PercentPredicted: Double? = null,
    val fef2575ZScore: Double? = null,
    val fef75PercentPredicted: Double? = null,
    val fef75ZScore: Double? = null,
    val fivcPercentPredicted: Double? = null,
    val fivcZScore: Double? = null
) {
    companion object {

        /**
         * A null map returns the empty instance; otherwise each key is looked up on its own, so a
         * missing key and a key mapped to null both leave that field null, and keys not listed are
         * ignored. For example, {"fvc_z_score": -1.2} gives fvcZScore = -1.2 and every other field
         * null.
         */
        internal fun fromDomain(domain: Map<String, Double?>?) = if (domain == null) {
            Gli2012PredictedValue()
        } else {
            Gli2012PredictedValue(
                fvcPercentPredicted = domain["fvc_percent_predicted"],
                fvcZScore = domain["fvc_z_score"],
                fev1PercentPredicted = domain["fev1_percent_predicted"],
                fev1ZScore = domain["fev1_z_score"],
                fev075PercentPredicted = domain["fev075_percent_predicted"],
                fev075ZScore = domain["fev075_z_score"],
                fev1fvcPercentPredicted = domain["fev1fvc_percent_predicted"],
                fev1fvcZScore = domain["fev1fvc_z_score"],
                fev075fvcPercentPredicted = domain["fev075fvc_percent_predicted"],
                fev075fvcZScore = domain["fev075fvc_z_score"],
                fef2575PercentPredicted = domain["fef2575_percent_predicted"],
                fef2575ZScore = domain["fef2575_z_score"],
                fef75PercentPredicted = domain["fef75_percent_predicted"],
                fef75ZScore = domain["fef75_z_score"],
                fivcPercentPredicted = domain["fivc_percent_predicted"],
                fivcZScore = domain["fivc_z_score"]
            )
        }
    }
}
