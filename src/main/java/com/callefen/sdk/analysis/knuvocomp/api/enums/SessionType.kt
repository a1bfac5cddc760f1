/*
 * Two session kinds whose lowercase keys serve as toString output and as fromString input, so
 * printing and parsing round-trip.
 */
package com.callefen.sdk.analysis.knuvocomp.api.enums

import java.util.Locale

enum class SessionType (private val value: String) {
    REGULAR("regular"),

    FULL_LOOP("full_loop");

    override fun toString(): String = this.value

    companion object {
        fun fromString(string: String): SessionType {
            // Case is ignored, so "FULL_LOOP" gives FULL_LOOP; unknown text throws
            // IllegalArgumentException.
            return when (string.toLowerCase(Locale.ROOT)) {
                "regular"   -> REGULAR
                "full_loop" -> FULL_LOOP
                else        -> throw IllegalArgumentException("$string is not a known/parsable session type")
            }
        }
    }
}
