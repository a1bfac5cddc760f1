/*
 * Lists the chart ranges, each with a string key that toString returns; getUnits maps a key back
 * and falls back to WEEK when the key is unknown.
 */
package com.callefen.aria.feature.dashboard.graph

enum class RangeType(val value: String) {
    WEEK("week"),
    MONTH("month"),
    THREE_MONTH("three_month"),
    SIX_MONTH("six_month");

    override fun toString(): String {
        return this.value
    }

    companion object {
        fun getUnits(units: String): RangeType {
            for (v in values()) {
                if (v.value == units) {
                    return v
                }
            }
            return WEEK
        }
    }
}
