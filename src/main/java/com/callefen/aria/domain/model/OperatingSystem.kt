/*
 * Maps lowercase platform strings to enum constants through a lookup map filled once when the
 * companion initializes.
 */
package com.callefen.aria.domain.model

enum class OperatingSystem(val value: String) {
    ANDROID("android"),
    IOS("ios");

    companion object {
        private val map = mutableMapOf<String, OperatingSystem>()

        init {
            values().forEach { operatingSystem -> map[operatingSystem.value] = operatingSystem }
        }

        /**
         * Matching is exact and case-sensitive, so unknown input returns null.
         */
        fun fromString(value: String): OperatingSystem? {
            return map[value]
        }
    }
}
