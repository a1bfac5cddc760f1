/*
 * Labels value-axis ticks with their truncated whole number and leaves negatives such as -1 blank.
 */
package com.callefen.aria.feature.dashboard.graph

import com.github.mikephil.charting.formatter.ValueFormatter

class DayBreathYaxisValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return if (value >= 0) value.toInt().toString() else ""
    }
}
