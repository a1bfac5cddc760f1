/*
 * Pairs an inclusive integer range with a label id and exposes both ends.
 */
package com.callefen.action.patientdata.model

data class Range(
    val range: IntRange,
    val label: Int = 0
) {
    val first get() = range.first
    val second get() = range.last

    companion object {
        val decimalRange = Range((0..9))
    }

}
