/*
 * Describes an error; kindOfErrorName defaults to kindOfError.kindOrErrorName() when the caller
 * does not supply it.
 */
package com.callefen.navigation

data class ErrorDetails(
    val kindOfError: Int,
    val correlation: String = "",
    val error: Throwable? = null,
    val isNetworkError: Boolean = false,
    val kindOfErrorName: String = kindOfError.kindOrErrorName()
)
