/*
 * Serializable output pairing calculated and final relative-to-predicted details. Each is built by
 * RelativeToPredictedValueDetail.fromDomain from the map entry keyed by the matching progress
 * status value.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues

import com.callefen.sdk.analysis.internal.models.enums.SpiroProgressStatus
import kotlinx.serialization.Serializable

@Serializable
public data class RelativeToPredictedValue(
    val calculated: RelativeToPredictedValueDetail,
    val final: RelativeToPredictedValueDetail
) {
    public companion object {
        /**
         * A lookup of an absent key returns null, so the detail's fromDomain receives a nullable
         * pair and decides how that case is handled.
         */
        internal fun fromDomain(domain: Map<String, Pair<Map<String,  Map<String,  Double?>>,  Map<String,  Double?>>>): RelativeToPredictedValue {
            return RelativeToPredictedValue(
                RelativeToPredictedValueDetail.fromDomain(domain[SpiroProgressStatus.CALCULATED.value]),
                RelativeToPredictedValueDetail.fromDomain(domain[SpiroProgressStatus.FINAL.value]),
            )
        }
    }
}
