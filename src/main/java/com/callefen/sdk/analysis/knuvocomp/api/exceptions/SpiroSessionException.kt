/*
 * Fixes the category to SPIRO_SESSION; only the message varies.
 */
package com.callefen.sdk.analysis.knuvocomp.api.exceptions

class SpiroSessionException(message: String) : BaseNuvoCompException(NuvoCompExceptionType.SPIRO_SESSION, message)
