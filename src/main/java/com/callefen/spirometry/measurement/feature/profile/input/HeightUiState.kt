/*
 * Keeps one height in centimetres, whether it is typed in centimetres or in feet and inches, and
 * derives from it the text for each entry field, a validity flag and an error to show. Only the
 * two setters write heightInCm and the flags that mark which fields hold a value, and every getter
 * recomputes from those on each read. Range checks always use the centimetre range, while isMetric
 * only chooses the unit in which a breached limit is reported.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.UnitConverter

class HeightUiState(
    private val heightInfo: HeightInfo,
    private val unitConverter: UnitConverter = UnitConverter,
) {
    companion object {
        /**
         * The inch range is used only to report limits in imperial mode, and validation never
         * reads it.
         */
        private val heightRangeInches = 20..94
        private val heightRangeCm = 50..240
    }

    var firstFieldSet = false
    var secondFieldSet = false

    var isMetric: Boolean by mutableStateOf(true)

    var heightInCm: Int by mutableIntStateOf(0)
        private set

    /**
     * Hides errors until a setter has run, so the starting value of 0 cm shows no low-height
     * error.
     */
    private var heightHasChanged: Boolean by mutableStateOf(false)

    private val heightRange: IntRange
        get() = heightRangeCm

    private val unitHeightRange: IntRange
        get() = if (isMetric) heightRangeCm else heightRangeInches

    val displayHeightCm: String?
        get() = if (!firstFieldSet && !secondFieldSet) null else heightInCm.toString()

    /**
     * Feet and inches are worked out again from the stored centimetres, not kept as typed, so the
     * values shown are whatever the conversion back from cm gives.
     */
    val displayHeightFeet: String?
        get() =
            if (firstFieldSet) {
                heightInfo.toFeetAndInches(unitConverter.toInches(heightInCm)).first.toInt()
                    .toString()
            } else {
                null
            }

    val displayHeightInches: String?
        get() =
            if (secondFieldSet) {
                heightInfo.toFeetAndInches(unitConverter.toInches(heightInCm)).second.toInt()
                    .toString()
            } else {
                null
            }

    // Both range bounds are excluded; reaching either one yields an error message.
    val isValid: Boolean
        get() = heightInCm > heightRange.first && heightInCm < heightRange.last

    val errorMessage: ErrorData?
        get() =
            when {
                // The high check comes first, and reaching the bound itself counts as an error,
                // which matches isValid.
                heightHasChanged && heightInCm >= heightRange.last -> {
                    val limits = getLimits(unitHeightRange.last)
                    ErrorData(
                        messageRes = R.string.profile_height_high_error,
                        limit = limits,
                        suffixRes = getUnits(limits),
                    )
                }
                heightHasChanged && heightInCm <= heightRange.first -> {
                    val limits = getLimits(unitHeightRange.first)
                    ErrorData(
                        messageRes = R.string.profile_height_low_error,
                        limit = limits,
                        suffixRes = getUnits(limits),
                    )
                }

                else -> null
            }

    /**
     * A cleared field (null) stores 0, which is at or below 50 and so raises the low-height error.
     */
    fun setHeightCm(input: Int?) {
        firstFieldSet = true
        secondFieldSet = true
        heightInCm = input ?: 0
        heightHasChanged = true
    }

    /**
     * A missing part counts as 0 in the total, while the flags keep that field blank. Inches above
     * 11 are capped, so 5 ft 14 in is stored as 5 ft 11 in.
     */
    fun setHeightImperial(feet: Int?, inches: Int?) {
        firstFieldSet = feet != null
        secondFieldSet = inches != null
        val totalInches =
            heightInfo.toInches(feet = feet ?: 0, inches = (inches ?: 0).coerceAtMost(11))
        heightInCm = unitConverter.toCm(totalInches)
        heightHasChanged = true
    }

    /**
     * In imperial mode the inch limit becomes a feet-and-inches pair, which gives two numbers to
     * format.
     */
    private fun getLimits(limit: Int) =
        if (isMetric) {
            listOf(limit)
        } else {
            val feetAndInches = heightInfo.toFeetAndInches(limit)
            listOf(feetAndInches.first, feetAndInches.second)
        }

    private fun getUnits(limits: List<Int>) =
        (
            if (isMetric) {
                listOf(R.string.profile_height_metric_unit)
            } else {
                val units =
                    mutableListOf<Int>(
                        R.string.profile_height_imperial_unit_2,
                    )
                // The feet unit is put in front only when the feet value is above zero, so a limit
                // with no whole feet shows only the second unit.
                if (limits.first() > 0) {
                    units.add(0, R.string.profile_height_imperial_unit_1)
                }
                units
            }
            )

    data class ErrorData(
        @StringRes val messageRes: Int,
        val limit: List<Int>,
        val suffixRes: List<Int>,
    )
}
