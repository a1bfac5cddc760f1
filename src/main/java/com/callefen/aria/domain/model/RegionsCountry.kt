/*
 * Links a country's calling code, code, flag emoji and name to its Region.
 */
package com.callefen.aria.domain.model

data class RegionsCountry(
    val callingCode: String,
    val code: String,
    val flagEmoji: String,
    val name: String,
    val region: Region
)
