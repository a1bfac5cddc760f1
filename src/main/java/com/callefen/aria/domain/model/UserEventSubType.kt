/*
 * Names event subtypes by string value and parses strings back to them.
 */
package com.callefen.aria.domain.model

enum class UserEventSubType(val value: String) {
    CLICK(value = "CLICK"),
    VIEW(value = "VIEW"),
    SENT(value = "SENT"),
    DISABLED(value = "DISABLED");
    companion object {
        /**
         * Keyed by each constant's value string and built once for all lookups.
         */
        private val map = UserEventSubType.values().associateBy(UserEventSubType::value)
        /**
         * The lookup is case-sensitive, and any unmatched string yields CLICK, so "click" or ""
         * both return CLICK.
         */
        fun fromString(value: String) = map[value] ?: CLICK
    }
}
