/*
 * Fixes the category to MALFORMED_ARRAY; only the message varies.
 */
package com.callefen.sdk.analysis.knuvocomp.api.exceptions

class MalformedArrayException(message: String) : BaseNuvoCompException(NuvoCompExceptionType.MALFORMED_ARRAY, message)
