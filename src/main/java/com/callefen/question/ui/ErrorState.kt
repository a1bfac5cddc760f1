/*
 * Carries an error's title and message resource ids plus a code string.
 */
package com.callefen.question.ui

import com.callefen.question.R

data class ErrorState(
    val errorTitle: Int = R.string.empty_string,
    val errorMessage: Int = 0,
    val code: String = "",
)
