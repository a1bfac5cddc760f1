package com.callefen.sdk.analysis.knuvocomp.api.output.interpretationSummary

/**
 * Overall Obstruction Severity
 */
enum class SeverityObstruction(internal val value: String) {
    /** Obstruction is not present. */
    NORMAL("severity_obstruction_normal"),

    /** Mild Obstruction. */
    MILD("severity_obstruction_mild"),

    /** Moderate Obstruction. */
    MODERATE("severity_obstruction_moderate"),

    /** Moderately Severe Obstruction. */
    MODERATELY_SEVERE("severity_obstruction_moderately_severe"),

    /** Severe Obstruction. */
    SEVERE("severity_obstruction_severe"),

    /** Very Severe Obstruction. */
    VERY_SEVERE("severity_obstruction_very_severe"),

    /** Obstruction Severity is unknown. */
    UNKNOWN("severity_obstruction_unknown");

    /**
     * Returns the domain string, e.g. severity_obstruction_mild for MILD. Constants run from
     * NORMAL to VERY_SEVERE, so ordinal order follows severity but puts UNKNOWN last.
     */
    override fun toString(): String {
        return value
    }
}
