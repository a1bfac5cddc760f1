/*
 * Two sexes whose toString key round-trips through fromString; parsing ignores case, so "Female"
 * gives FEMALE, and other text throws IllegalArgumentException.
 */
package com.callefen.sdk.analysis.knuvocomp.api.enums

import java.util.Locale

enum class Sex (private val value: String) {
    MALE("male"),
    FEMALE("female");

    override fun toString(): String  = this.value

    companion object {
        fun fromString(string: String): Sex {
            return when (string.toLowerCase(Locale.ROOT)) {
                "male"   -> MALE
                "female" -> FEMALE
                else     -> throw IllegalArgumentException("Unknown enum type of $string")
            }
        }
    }
}
