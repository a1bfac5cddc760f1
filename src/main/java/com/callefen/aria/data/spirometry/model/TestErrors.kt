/*
 * Records which error kinds a test contains, plus display text; every field defaults to null, so
 * null means unset rather than false.
 */
package com.callefen.aria.data.spirometry.model

data class TestErrors(
    val containsExtrapolated: Boolean? = null,
    val containsSubmaximal: Boolean? = null,
    val containsCough: Boolean? = null,
    val containsTermination: Boolean? = null,
    val containsCessation: Boolean? = null,
    val containsError: Boolean? = null,
    val errorToDisplay: String? = null,
    val allErrorsText: String? = null,
)
