/*
 * Error flags and error text for a result, mapped by Gson from snake_case JSON keys.
 */
package com.callefen.aria.data.spirometry.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an absent key stays null rather than false; a check such as
 * containsCough == true treats both alike.
 */
data class ErrorsEntity(

    @SerializedName("contains_extrapolated")
    val containsExtrapolated: Boolean? = null,

    @SerializedName("contains_submaximal")
    val containsSubmaximal: Boolean? = null,

    @SerializedName("contains_cough")
    val containsCough: Boolean? = null,

    @SerializedName("contains_termination")
    val containsTermination: Boolean? = null,

    @SerializedName("contains_cessation")
    val containsCessation: Boolean? = null,

    @SerializedName("contains_error")
    val containsError: Boolean? = null,

    @SerializedName("error_to_display")
    val errorToDisplay: String? = null,

    @SerializedName("all_errors_text")
    val allErrorsText: String? = null,
)
