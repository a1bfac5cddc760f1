/*
 * Carries a snackbar's title resource, error details and optional text.
 */
package com.callefen.navigation

import androidx.annotation.StringRes
import com.callefen.translation.R

data class SnackbarMessage(
    @StringRes val title: Int = R.string.empty_string,
    val detail: ErrorDetails,
    val message: String = ""
)
