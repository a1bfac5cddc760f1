/*
 * Converts an internal map of string maps, keyed by progress-status string, into a serializable
 * pair of calculated and final feedback, each built by FeedbackDetail.fromDomain.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.feedback

import com.callefen.sdk.analysis.internal.models.enums.SpiroProgressStatus
import kotlinx.serialization.Serializable

@Serializable
public data class Feedback(
    val calculated: FeedbackDetail,
    val final: FeedbackDetail
) {

    public companion object {

        /**
         * A missing status key passes null to FeedbackDetail.fromDomain, and keys other than the
         * two statuses are ignored.
         */
        internal fun fromDomain(domain: Map<String, Map<String, String>>): Feedback {
            return Feedback(
                calculated = FeedbackDetail.fromDomain(domain[SpiroProgressStatus.CALCULATED.value]),
                final = FeedbackDetail.fromDomain(domain[SpiroProgressStatus.FINAL.value]),
            )
        }
    }
}
