/*
 * Maps exact, case-sensitive strings to connection types; fromString returns null when no entry's
 * value matches.
 */
package com.callefen.aria.domain.model

enum class ConnectionType(val value: String) {
    METERED("metered"),
    NOT_METERED("not_metered");

    companion object {
        private val map = entries.associateBy { it.value }
        fun fromString(value: String) = map[value]
    }
}
