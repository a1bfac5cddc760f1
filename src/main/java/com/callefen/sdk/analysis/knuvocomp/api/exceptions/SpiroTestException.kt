/*
 * Fixes the category to SPIRO_TEST; only the message varies.
 */
package com.callefen.sdk.analysis.knuvocomp.api.exceptions

class SpiroTestException(message: String) : BaseNuvoCompException(NuvoCompExceptionType.SPIRO_TEST, message)
