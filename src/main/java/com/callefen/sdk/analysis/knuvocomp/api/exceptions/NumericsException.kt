/*
 * Fixes the category to NUMERIC; only the message varies.
 */
package com.callefen.sdk.analysis.knuvocomp.api.exceptions

class NumericsException(message: String) : BaseNuvoCompException(NuvoCompExceptionType.NUMERIC, message)
