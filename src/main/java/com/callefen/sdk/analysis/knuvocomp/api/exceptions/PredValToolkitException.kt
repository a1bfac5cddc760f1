/*
 * Fixes the category to PRED_VAL_TOOLKIT; only the message varies.
 */
package com.callefen.sdk.analysis.knuvocomp.api.exceptions

class PredValToolkitException(message: String) : BaseNuvoCompException(NuvoCompExceptionType.PRED_VAL_TOOLKIT, message)
