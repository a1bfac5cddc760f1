/*
 * Gson model for a response whose "countries" array becomes a CountryEntity list.
 */
package com.callefen.aria.data.model

import com.google.gson.annotations.SerializedName

data class CountriesEntity(
    @SerializedName("countries")
    val countries: List<CountryEntity>
) {
}
