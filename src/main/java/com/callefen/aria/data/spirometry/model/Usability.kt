/*
 * Maps usability strings to enum constants; fromString returns null for unrecognised strings.
 */
package com.callefen.aria.data.spirometry.model

enum class Usability(val value: String) {
    USABLE("usable"), NOT_USABLE("unusable");

    companion object {
        private val map = values().associateBy(Usability::value)
        fun fromString(string: String) = map[string]
    }
}
