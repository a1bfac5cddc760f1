package com.callefen.action.patientdata.model

/**
 * This class holds information about a number and how to display it.
 * Default min and max values are set from range1
 */
data class Label(
    val nameForDebug: String, // For debugging
    val initial: CurrentValues,
    val label: Int,
    val range1: Range,
    val range2: Range? = null,  // optional
    val range1Select: (Int, Int, Range, Range?) -> Range = { _, _, _, _ -> range1 },  // which range used
    val range2Select: (Int, Int, Range, Range?) -> Range? = { _, _, _, _ -> range2 },
    val min: Double = range1.first.toDouble(),  // min and max number for this PatientData item
    val max: Double = range1.second.toDouble(),
    val numberForMax: (CurrentValues) -> Double = { it.number },  // what number is compared to min and max
    private val convertTo: Label.(CurrentValues) -> CurrentValues = { it },  // convert from other units to this label's units
) {

    // The two numbers are passed with both stored ranges to range1Select; the default selector
    // ignores them and returns range1.
    fun range1(first: Int, second: Int): Range {
        return range1Select(first, second, range1, range2)
    }

    fun range2(first: Int, second: Int): Range? {
        return range2Select(first, second, range1, range2)
    }

    // Both bounds are inclusive, so with min 0 and max 10 both 0 and 10 pass. numberForMax picks
    // the number that is checked.
    fun inRange(values:CurrentValues): Boolean {
        val doubleValue = numberForMax(values)
        return min <= doubleValue && doubleValue <= max
    }

    // convertTo runs with this label as receiver; by default it returns the input unchanged.
    fun convertToThis(inOtherUnits:CurrentValues): CurrentValues {
        return convertTo(this, inOtherUnits)
    }

    fun twoRanges(): Boolean {
        return range2 != null
    }
}
