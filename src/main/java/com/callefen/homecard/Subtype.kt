/*
 * Maps API subtype names to enum values by case-sensitive lookup, so "internal" or null gives
 * Unknown.
 */
package com.callefen.homecard

enum class Subtype(val apiName: String) {
    Internal("INTERNAL"),
    External("EXTERNAL"),
    Unknown("");

    companion object {
        private val map = values().associateBy(Subtype::apiName)

        fun fromString(value: String?) = map[value] ?: Unknown
    }
}
