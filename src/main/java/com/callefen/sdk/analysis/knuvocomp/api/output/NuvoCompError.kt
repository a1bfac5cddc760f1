/*
 * Serializable error record carrying a numeric code, exception type, message and stack trace as
 * text.
 */
package com.callefen.sdk.analysis.knuvocomp.api.output

import com.callefen.sdk.analysis.knuvocomp.api.exceptions.NuvoCompExceptionType
import kotlinx.serialization.Serializable

@Serializable
data class NuvoCompError(
    val code: Int,
    val type: NuvoCompExceptionType,
    val message: String,
    val stackTrace: String
)
