/*
 * Pairs a country code with a number, with a strict validity check and a looser presence check.
 */
package com.callefen.hub.admin.data

data class PhoneNumber(
    val countryCode: Int,
    val number: String
) {
    /**
     * Needs exactly ten characters and a code above zero, so code 0 fails.
     */
    val isValid: Boolean
        get() = number.length == 10 && countryCode > 0

    /**
     * Either part alone counts: an empty number with code 1 returns true.
     */
    fun hasData() = number.isNotEmpty() || countryCode > 0
}
