/*
 * Holds an interpretation summary as typed enum values and builds it from string-keyed maps. The
 * companion indexes each enum's entries by their string once, and fromDomain looks each field's
 * string up in those indexes. nextSteps has no default, so it must always be supplied.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output.interpretationSummary

import kotlinx.serialization.Serializable

@Serializable
data class InterpretationSummaryDetail(val interpretationType: InterpretationType? = null,
                                       val severityObstruction: SeverityObstruction? = null,
                                       val severityRestriction: SeverityRestriction? = null,
                                       val nextSteps: List<InterpretationSummaryNextStep>) {

    companion object {
        /**
         * Each map is built once when the companion initializes; if two entries shared a string,
         * associateBy would keep the last.
         */
        private val SESSION_INTERPRETATION_MAP = enumValues<InterpretationType>().associateBy { it.value }
        private val SEVERITY_OBSTRUCTIONS_MAP = enumValues<SeverityObstruction>().associateBy { it.value }
        private val SEVERITY_RESTRICTION_MAP = enumValues<SeverityRestriction>().associateBy { it.value }

        private val NEXT_STEPS_MAP = enumValues<InterpretationSummaryNextStep>().associateBy { it.value }

        /**
         * Builds a detail from single values keyed by field name (first) and value lists keyed by field name (second).
         * Unknown single values map to null; an unknown next step fails.
         */
        internal fun fromDomain(domain: Pair<Map<String, String>, Map<String, List<String>?>>): InterpretationSummaryDetail {
            // A missing key and an unmatched string both yield a null field; a missing or null
            // next_steps list yields an empty list, while an unmatched step throws
            // NullPointerException.
            return InterpretationSummaryDetail(
                SESSION_INTERPRETATION_MAP[domain.first["interpretation_type"]],
                SEVERITY_OBSTRUCTIONS_MAP[domain.first["severity_obstruction"]],
                SEVERITY_RESTRICTION_MAP[domain.first["severity_restriction"]],
                domain.second["next_steps"]?.map { nextStep -> NEXT_STEPS_MAP[nextStep]!! } ?: emptyList()
            )
        }
    }
}
