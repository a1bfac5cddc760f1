package com.callefen.sdk.analysis.knuvocomp.api.output

/**
 * Where a session stands after grading (SessionStatusHandler): enough good tests, the maximum count
 * reached, or more tests needed.
 */
public enum class SessionStatus {
    SATISFIED,
    NOT_SATISFIED,
    DONE,
    UNKNOWN
}
