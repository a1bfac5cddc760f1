package com.callefen.sdk.analysis.knuvocomp.api.output.interpretationSummary

/**
 * Summarized Interpretation.
 */
enum class InterpretationType(internal val value: String) {
    /** This session shows normal lung function. */
    NORMAL("session_interpretation_normal"),

    /** This session is consistent with obstruction. */
    OBSTRUCTIVE("session_interpretation_obstructed"),

    /** This session is consistent with restriction. */
    RESTRICTIVE("session_interpretation_restricted"),

    /** This session shows a mixed or obstructive pattern. */
    MIXED_OR_OBSTRUCTIVE("session_interpretation_mixed_or_obstructive"),

    /** Session Interpretation is unknown. */
    UNKNOWN("session_interpretation_unknown");

    /**
     * Returns the domain string, e.g. session_interpretation_obstructed for OBSTRUCTIVE.
     * fromDomain matches incoming strings against this value.
     */
    override fun toString(): String {
        return value
    }
}
