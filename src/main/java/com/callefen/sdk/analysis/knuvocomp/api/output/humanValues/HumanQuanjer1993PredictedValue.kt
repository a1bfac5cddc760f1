/*
 * Holds sixteen optional Double values in Predicted and Lln pairs, each defaulting to null. The
 * companion's fromDomain builds an instance from a string-keyed map, where a missing key and a
 * null entry both leave the matching property null.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.humanValues

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, decoding input that omits a field gives null for that
 * property instead of failing.
 */
@Serializable
data class HumanQuanjer1993PredictedValue(
    val fvcPredicted: Double? = null,
    val fvcLln: Double? = null,
    val fev1Predicted: Double? = null,
    val fev1Lln: Double? = null,
    val fef2575Predicted: Double? = null,
    val fef2575Lln: Double? = null,
    val fef25Predicted: Double? = null,
    val fef25Lln: Double? = null,
    val fef50Predicted: Double? = null,
    val fef50Lln: Double? = null,
    val fef75Predicted: Double? = null,
    val fef75Lln: Double? = null,
    val pefPredicted: Double? = null,
    val pefLln: Double? = null,
    val fivcPredicted: Double? = null,
    val fivcLln: Double? = null,
) {
    companion object {
        /**
         * Keys are snake_case and any other keys are ignored. For example, a map holding only
         * "fvc_predicted" to 3.1 gives fvcPredicted 3.1 and the other fifteen properties null.
         */
        internal fun fromDomain(domain: Map<String, Double?>) = HumanQuanjer1993PredictedValue(
            fvcPredicted = domain["fvc_predicted"],
            fvcLln = domain["fvc_lln"],
            fev1Predicted = domain["fev1_predicted"],
            fev1Lln = domain["fev1_lln"],
            fef2575Predicted = domain["fef2575_predicted"],
            fef2575Lln = domain["fef2575_lln"],
            fef25Predicted = domain["fef25_predicted"],
            fef25Lln = domain["fef25_lln"],
            fef50Predicted = domain["fef50_predicted"],
            fef50Lln = domain["fef50_lln"],
            fef75Predicted = domain["fef75_predicted"],
            fef75Lln = domain["fef75_lln"],
            pefPredicted = domain["pef_predicted"],
            pefLln = domain["pef_lln"],
            fivcPredicted = domain["fivc_predicted"],
            fivcLln = domain["fivc_lln"],
        )
    }
}
