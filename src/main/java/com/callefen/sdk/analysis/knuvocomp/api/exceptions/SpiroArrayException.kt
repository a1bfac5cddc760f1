/*
 * Fixes the category to SPIRO_ARRAY; only the message varies.
 */
package com.callefen.sdk.analysis.knuvocomp.api.exceptions

class SpiroArrayException(message: String) : BaseNuvoCompException(NuvoCompExceptionType.SPIRO_ARRAY, message)
