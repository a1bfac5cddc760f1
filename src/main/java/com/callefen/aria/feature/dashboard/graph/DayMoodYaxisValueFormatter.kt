/*
 * Maps value-axis ticks to text faces after truncating, so 4.9 shows the face for 4; anything
 * outside 1 to 5 gets an empty label.
 */
package com.callefen.aria.feature.dashboard.graph

import com.github.mikephil.charting.formatter.ValueFormatter

class DayMoodYaxisValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return when (value.toInt()) {
            5 -> ":D"
            4 -> ":)"
            3 -> ":|"
            2 -> ":("
            1 -> ":(("
            else -> ""
        }
    }
}
