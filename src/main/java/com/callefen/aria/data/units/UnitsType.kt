/*
 * Metric or imperial system with its settings string, built from a flag or parsed from text.
 */
package com.callefen.aria.data.units

enum class UnitsType(val value: String) {
    METRIC("metric"),
    IMPERIAL("imperial");

    override fun toString(): String = value

    companion object {
        fun metricOrImperial(metric: Boolean): UnitsType {
            return if (metric) METRIC else IMPERIAL
        }

        /**
         * Only an exact match counts. Any other text, including a different letter case, returns
         * IMPERIAL.
         */
        fun getUnits(units: String): UnitsType {
            values().forEach { type ->
                if (type.value == units) {
                    return type
                }
            }

            return IMPERIAL
        }
    }
}
