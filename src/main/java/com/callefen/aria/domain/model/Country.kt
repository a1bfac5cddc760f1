/*
 * Pairs a country code with its name; EMPTY is one shared instance with both fields blank.
 */
package com.callefen.aria.domain.model

data class Country(
    val countryCode: String,
    val countryName: String
) {
    companion object {
        val EMPTY = Country(
            "",
            ""
        )
    }
}
