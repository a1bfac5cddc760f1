/*
 * Turns a string map from the analysis domain, keyed in snake_case, into a serializable summary of
 * the FVC and FEV1 statuses and of which test was best overall and for FVC, FEV1 and PEF.
 * fromDomain fills each field from one key.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.feedback

import com.callefen.sdk.analysis.knuvocomp.api.enums.Status
import com.callefen.sdk.analysis.knuvocomp.core.toStatusApi
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so FeedbackDetail() serves as the empty result.
 */
@Serializable
data class FeedbackDetail(
    // Overall
    val fvcStatus: Status? = null,
    val fev1Status: Status? = null,
    val bestTestIndex: Int? = null,
    val bestTestId: String? = null,
    // FVC
    val bestFvcTestId: String? = null,
    val bestFvcTestIndex: Int? = null,
    // FEV1
    val bestFev1TestId: String? = null,
    val bestFev1TestIndex: Int? = null,
    // PEF
    val bestPefTestId: String? = null,
    val bestPefTestIndex: Int? = null,
) {

    companion object {

        /**
         * A null map yields FeedbackDetail() with all fields null, and a missing key leaves only
         * its own field null.
         */
        internal fun fromDomain(domain: Map<String, String>?) =
            domain?.let {
                // Index values are parsed with toInt, so "2" gives 2, but a non-numeric string
                // throws NumberFormatException rather than becoming null.
                FeedbackDetail(
                    fvcStatus = toStatusApi(it["fvc_status"]),
                    fev1Status = toStatusApi(it["fev1_status"]),
                    bestTestIndex = it["best_test_index"]?.toInt(),
                    bestTestId = it["best_test_id"],
                    bestFvcTestId = it["best_fvc_test_id"],
                    bestFvcTestIndex = it["best_fvc_test_index"]?.toInt(),
                    bestFev1TestId = it["best_fev1_test_id"],
                    bestFev1TestIndex = it["best_fev1_test_index"]?.toInt(),
                    bestPefTestId = it["best_pef_test_id"],
                    bestPefTestIndex = it["best_pef_test_index"]?.toInt()
                )
            } ?: FeedbackDetail()
    }
}
