package com.callefen.sdk.analysis.knuvocomp.api.output.interpretationSummary

/**
 * Overall Restriction Severity
 */
enum class SeverityRestriction(internal val value: String) {
    /** Restriction is not present. */
    NORMAL("severity_restriction_normal"),

    /** Mild Restriction. */
    MILD("severity_restriction_mild"),

    /** Moderate Restriction. */
    MODERATE("severity_restriction_moderate"),

    /** Severe Restriction. */
    SEVERE("severity_restriction_severe"),

    /** Restriction Severity is unknown. */
    UNKNOWN("severity_restriction_unknown");

    /**
     * Returns the domain string, e.g. severity_restriction_severe for SEVERE. fromDomain matches
     * incoming strings against it exactly, case included.
     */
    override fun toString(): String {
        return value
    }
}
