/*
 * Maps weight units to the names the API uses.
 */
package com.callefen.question.model

enum class WeightUnitType(val apiName: String) { Kg("KILOGRAM"), Lb("POUND");

    companion object {
        /**
         * Matches case-insensitively; null or unknown input returns null.
         */
        fun fromString(from: String?): WeightUnitType? {
            for (type in values()) {
                if (type.apiName.equals(from, ignoreCase = true)) {
                    return type
                }
            }
            return null
        }
    }

}
