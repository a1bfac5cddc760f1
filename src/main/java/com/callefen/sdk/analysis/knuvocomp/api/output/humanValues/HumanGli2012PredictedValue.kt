/*
 * Holds Global Lung Initiative 2012 predicted values and lower limits of normal for eight
 * spirometry measures as sixteen nullable, serializable fields. Instances come from fromDomain,
 * which copies each field out of a string-keyed map of nullable doubles.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.humanValues

import kotlinx.serialization.Serializable

/**
 * Predicted values and LLN for Human GLI: Global Lung Initiative 2012 study
 */
@Serializable
data class HumanGli2012PredictedValue(
    val fvcPredicted: Double? = null,
    val fvcLln: Double? = null,
    val fev1Predicted: Double? = null,
    val fev1Lln: Double? = null,
    val fev075Predicted: Double? = null,
    val fev075Lln: Double? = null,
    val fev1fvcPredicted: Double? = null,
    val fev1fvcLln: Double? = null,
    val fev075fvcPredicted: Double? = null,
    val fev075fvcLln: Double? = null,
    val fef2575Predicted: Double? = null,
    val fef2575Lln: Double? = null,
    val fef75Predicted: Double? = null,
    val fef75Lln: Double? = null,
    val fivcPredicted: Double? = null,
    val fivcLln: Double? = null,
) {
    companion object {
        /**
         * Each field reads one fixed snake_case key. A missing key and a key mapped to null both
         * give null, and keys not listed here are ignored. Because it is internal, only code in
         * the same module can build instances from a map.
         */
        internal fun fromDomain(domain: Map<String, Double?>): HumanGli2012PredictedValue {
            // For example, a map holding only "fvc_predicted" to 4.1 gives fvcPredicted 4.1 and
            // every other field null. A misspelled key also yields null, with no error.
            return HumanGli2012PredictedValue(
                fvcPredicted = domain["fvc_predicted"],
                fvcLln = domain["fvc_lln"],
                fev1Predicted = domain["fev1_predicted"],
                fev1Lln = domain["fev1_lln"],
                fev075Predicted = domain["fev075_predicted"],
                fev075Lln = domain["fev075_lln"],
                fev1fvcPredicted = domain["fev1fvc_predicted"],
                fev1fvcLln = domain["fev1fvc_lln"],
                fev075fvcPredicted = domain["fev075fvc_predicted"],
                fev075fvcLln = domain["fev075fvc_lln"],
                fef2575Predicted = domain["fef2575_predicted"],
                fef2575Lln = domain["fef2575_lln"],
                fef75Predicted = domain["fef75_predicted"],
                fef75Lln = domain["fef75_lln"],
                fivcPredicted = domain["fivc_predicted"],
                fivcLln = domain["fivc_lln"],
            )
        }
    }
}
