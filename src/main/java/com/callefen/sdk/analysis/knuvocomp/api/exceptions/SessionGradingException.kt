/*
 * Fixes the category to SESSION_GRADING; only the message varies.
 */
package com.callefen.sdk.analysis.knuvocomp.api.exceptions

class SessionGradingException(message: String) : BaseNuvoCompException(NuvoCompExceptionType.SESSION_GRADING, message)
