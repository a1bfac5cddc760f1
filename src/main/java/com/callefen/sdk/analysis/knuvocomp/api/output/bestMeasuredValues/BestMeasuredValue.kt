/*
 * Converts an internal map of measured values, keyed by progress-status string, into a
 * serializable pair of calculated and final details, each built by
 * BestMeasuredValueDetail.fromDomain.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.bestMeasuredValues

import com.callefen.sdk.analysis.internal.models.MeasuredValues
import com.callefen.sdk.analysis.internal.models.enums.SpiroProgressStatus
import kotlinx.serialization.Serializable

@Serializable
public data class BestMeasuredValue(val calculated: BestMeasuredValueDetail, val final: BestMeasuredValueDetail) {

    public companion object {

        /**
         * Only the two status keys are read, so other entries are dropped; a missing key yields
         * null, which is passed on unchanged.
         */
        internal fun fromDomain(domain: Map<String, MeasuredValues>): BestMeasuredValue {
            return BestMeasuredValue(
                calculated = BestMeasuredValueDetail.fromDomain(domain[SpiroProgressStatus.CALCULATED.value]),
                final = BestMeasuredValueDetail.fromDomain(domain[SpiroProgressStatus.FINAL.value])
            )
        }
    }
}
