/*
 * Fixes the category to ERROR_HANDLING; only the message varies.
 */
package com.callefen.sdk.analysis.knuvocomp.api.exceptions

class ErrorHandlingException(message: String) : BaseNuvoCompException(NuvoCompExceptionType.ERROR_HANDLING, message)
