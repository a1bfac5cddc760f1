/*
 * Maps API style names to enum values, and any unmatched or null name resolves to Unknown.
 */
package com.callefen.homecard

enum class Style(val apiName: String) {
    SecondaryBold("secondaryBold"),
    Secondary("secondary"),
    Primary("primary"),
    Unknown("");

    companion object {
        private val map = values().associateBy(Style::apiName)

        fun fromString(value: String?) = map[value] ?: Unknown
    }
}
