/*
 * Converts whole-number lengths, temperatures and weights by passing each value to the calculator
 * as a Double and rounding with roundToInt, which goes to the nearest Int with ties away from
 * zero, so 177.8 becomes 178.
 */
package com.callefen.spirometry.measurement.feature.common

import com.callefen.sdk.analysis.common.UnitConversionCalculator
import com.callefen.sdk.analysis.common.UnitConversionException
import kotlin.math.roundToInt

object UnitConverter {

    fun toCm(inches: Int): Int =
        UnitConversionCalculator.convertInchesToCentimeters(inches.toDouble()).roundToInt()

    fun toInches(cm: Int): Int =
        UnitConversionCalculator.convertCentimetersToInches(cm.toDouble()).roundToInt()

    fun toCelsius(fahrenheit: Int): Int =
        UnitConversionCalculator.convertFahrenheitToCelsius(fahrenheit.toDouble()).roundToInt()

    fun toFahrenheit(celsius: Int): Int =
        UnitConversionCalculator.convertCelsiusToFahrenheit(celsius.toDouble()).roundToInt()

    @Throws(UnitConversionException::class)
    fun toKilograms(pounds: Int): Int =
        UnitConversionCalculator.convertPoundsToKilograms(pounds.toDouble()).roundToInt()

    @Throws(UnitConversionException::class)
    fun toPounds(kilograms: Int): Int =
        UnitConversionCalculator.convertKilogramsToPounds(kilograms.toDouble()).roundToInt()
}
