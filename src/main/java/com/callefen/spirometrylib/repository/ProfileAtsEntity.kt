package com.callefen.spirometrylib.repository

import com.google.gson.annotations.SerializedName

/**
 * JSON representation of patient's data
 * @property id ID  to identify this patient within the customer.
 * @property height Height in centimeters
 * @property weight Weight in kilograms
 * @property sex Sex
 * @property ethnicity Ethnicity
 * @property dateOfBirth Date of birth
 */
data class ProfileAtsEntity(
    @SerializedName("id") val id: String? = null,
    @SerializedName("height_in_cm") val height: Int? = null,
    @SerializedName("weight_in_kg") val weight: Int? = null,
    @SerializedName("sex") val sex: String? = null,
    @SerializedName("ethnicity") val ethnicity: String? = null,
    @SerializedName("date_of_birth") val dateOfBirth: String? = null
)
