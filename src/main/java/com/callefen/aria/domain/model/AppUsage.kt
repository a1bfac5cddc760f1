/*
 * Maps lowercase strings to usage modes; fromString returns null for null or unmatched input.
 */
package com.callefen.aria.domain.model

enum class AppUsage(val value: String) {
    PROFESSIONAL("professional"),
    PERSONAL("personal");

    companion object {
        private val map = entries.associateBy { it.value }
        fun fromString(value: String?) = map[value]
    }
}
