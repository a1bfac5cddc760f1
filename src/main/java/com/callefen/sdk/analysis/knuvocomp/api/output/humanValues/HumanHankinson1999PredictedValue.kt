/*
 * Carries predicted and LLN values for six spirometry measures as a serializable output object,
 * built from a string-keyed map by fromDomain.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.humanValues

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input that omits a field decodes with that field null.
 */
@Serializable
data class HumanHankinson1999PredictedValue(
    val fvcPredicted: Double? = null,
    val fvcLln: Double? = null,
    val fev6Predicted: Double? = null,
    val fev6Lln: Double? = null,
    val fev1Predicted: Double? = null,
    val fev1Lln: Double? = null,
    val fef2575Predicted: Double? = null,
    val fef2575Lln: Double? = null,
    val pefPredicted: Double? = null,
    val pefLln: Double? = null,
    val fivcPredicted: Double? = null,
    val fivcLln: Double? = null,
) {
    companion object {
        /**
         * Arguments are passed by position, so their order must match the constructor's. A missing
         * key and a null entry both give null, and unlisted keys are ignored: a map holding only
         * "fev1_predicted" to 3.2 yields fev1Predicted 3.2 and all other fields null.
         */
        internal fun fromDomain(domain: Map<String, Double?>): HumanHankinson1999PredictedValue =
            HumanHankinson1999PredictedValue(
                domain["fvc_predicted"],
                domain["fvc_lln"],
                domain["fev6_predicted"],
                domain["fev6_lln"],
                domain["fev1_predicted"],
                domain["fev1_lln"],
                domain["fef2575_predicted"],
                domain["fef2575_lln"],
                domain["pef_predicted"],
                domain["pef_lln"],
                domain["fivc_predicted"],
                domain["fivc_lln"],
            )
    }
}
