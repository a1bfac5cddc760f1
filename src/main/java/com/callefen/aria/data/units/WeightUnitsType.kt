/*
 * Weight units enum whose string values are stored and then parsed back by matching the text.
 */
package com.callefen.aria.data.units

enum class WeightUnitsType(val value: String) {
    KILOGRAM("kilogram"),
    POUNDS("pound");

    override fun toString(): String = value

    companion object {
        /**
         * Exact match on value. For example, "pounds" returns KILOGRAM because POUNDS stores
         * "pound".
         */
        fun getUnits(units: String): WeightUnitsType {
            WeightUnitsType.values().forEach { type ->
                if (type.value == units) {
                    return type
                }
            }

            return KILOGRAM
        }
    }
}
