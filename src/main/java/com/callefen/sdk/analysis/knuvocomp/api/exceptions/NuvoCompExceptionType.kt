/*
 * Category tag stored in every BaseNuvoCompException as its type property.
 */
package com.callefen.sdk.analysis.knuvocomp.api.exceptions

enum class NuvoCompExceptionType {
    ERROR_HANDLING,
    MALFORMED_ARRAY,
    NUMERIC,
    PRED_VAL_TOOLKIT,
    SESSION_GRADING,
    SPIRO_ARRAY,
    SPIRO_SESSION,
    SPIRO_TEST,
    UNKNOWN
}
