/*
 * Holds the air temperature as a whole number in the selected unit and converts it in place when
 * the unit changes. It classifies the value against a hard valid range and a narrower recommended
 * range. Values are typed in, or supplied in Celsius from a device, and onDisplay replaces an
 * out-of-range value with a default.
 */
package com.callefen.spirometry.measurement.feature.profile.input

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.feature.common.UnitConverter
import kotlin.math.roundToInt

class AirTempUiState(
    private val unitConverter: UnitConverter = UnitConverter,
) : BottomSheetUiState {

    companion object {
        private val maxRangeImperial = 50..104
        private val maxRangeMetric = 10..40

        private val goodRangeImperial = 64..79
        private val goodRangeMetric = 18..26
    }

    var isFromDevice: Boolean = false
        private set

    /**
     * 22 degrees Celsius, converted through unitConverter when imperial is selected.
     */
    private val defaultAirTemp: Int
        get() = 22f.roundToInt().let {
            if (isMetric) it else unitConverter.toFahrenheit(it)
        }

    val maxRange
        get() = if (isMetric) maxRangeMetric else maxRangeImperial

    private val goodRange
        get() = if (isMetric) goodRangeMetric else goodRangeImperial

    val displayUnitShort
        get() = if (isMetric) R.string.temp_metric_unit_short else R.string.temp_imperial_unit_short

    val displayUnitFull
        get() = if (isMetric) R.string.temp_metric_unit_full else R.string.temp_imperial_unit_full

    private val isMetricState = mutableStateOf(false)
    /**
     * Flipping the unit converts the stored number, so the reading keeps its physical meaning
     * across metric and imperial.
     */
    var isMetric: Boolean
        get() = isMetricState.value
        set(value) {
            isMetricState.value = value
            airTempState.intValue = if (isMetricState.value) {
                unitConverter.toCelsius(airTemp)
            } else {
                unitConverter.toFahrenheit(airTemp)
            }
        }

    private val airTempState = mutableIntStateOf(0)
    var airTemp: Int
        get() = airTempState.intValue
        set(value) {
            airTempState.intValue = value
            isFromDevice = false
        }

    val airTempCelsius: Float
        get() = if (isMetric) airTemp.toFloat() else unitConverter.toCelsius(airTemp).toFloat()

    val displayAirTemp: String
        get() = airTemp.toString()

    /**
     * Device readings are Celsius and get converted when imperial is shown. Writing the backing
     * state directly skips the airTemp setter, so isFromDevice ends up true instead of being
     * cleared.
     */
    fun setAirTempFromDevice(value: Int) {
        airTempState.intValue = if (isMetric) {
            value
        } else {
            unitConverter.toFahrenheit(value)
        }
        isFromDevice = true
    }

    fun isValid(): Boolean = maxRange.contains(airTemp)

    /**
     * Returns a string resource plus the limit to show with it. For example, metric 30 is above 26
     * but inside 10..40, so it gives the high warning with 26, while 45 gives the high error with
     * 40.
     */
    fun getErrorMessage(): Pair<Int, Int>? = when {
        airTemp > goodRange.last -> {
            if (maxRange.contains(airTemp)) {
                R.string.profile_temp_high_warning to goodRange.last
            } else {
                R.string.profile_temp_high_error to maxRange.last
            }
        }
        airTemp < goodRange.first -> {
            if (maxRange.contains(airTemp)) {
                R.string.profile_temp_low_warning to goodRange.first
            } else {
                R.string.profile_temp_low_error to maxRange.first
            }
        }
        airTemp in goodRange -> null
        else -> {
            // this should never be reached, it just makes the compiler happy
            null
        }
    }

    fun onDisplay() {
        if (!isValid()) {
            airTemp = defaultAirTemp
        }
    }
}
