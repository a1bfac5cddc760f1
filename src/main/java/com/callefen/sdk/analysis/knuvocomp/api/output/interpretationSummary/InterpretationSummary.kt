/*
 * Builds a serializable summary pairing calculated and final details, each converted from one
 * status entry of a domain map.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.interpretationSummary

import com.callefen.sdk.analysis.internal.models.enums.SpiroProgressStatus
import kotlinx.serialization.Serializable

@Serializable
data class InterpretationSummary constructor(
    val calculated: InterpretationSummaryDetail,
    val final: InterpretationSummaryDetail,
) {
    companion object {
        /**
         * Either status key missing from the map throws NullPointerException through the !!
         * operator, and any other keys are ignored.
         */
        internal fun fromDomain(domain: Map<String, Pair<Map<String, String>, Map<String, List<String>?>>>) =
            InterpretationSummary(
                calculated = InterpretationSummaryDetail.fromDomain(domain[SpiroProgressStatus.CALCULATED.value]!!),
                final = InterpretationSummaryDetail.fromDomain(domain[SpiroProgressStatus.FINAL.value]!!),
            )
    }
}
