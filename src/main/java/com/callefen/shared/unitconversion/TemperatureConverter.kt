/*
 * Converts Celsius and Fahrenheit with the linear formula, rounding half-up to two decimals; e.g.
 * 37.0 C gives 98.6 F.
 */
package com.callefen.shared.unitconversion

object TemperatureConverter {

	private const val CONVERSION_SCALE = 2
	private val CONVERSION_ROUNDING_MODE = RoundingMode.HALF_UP


	fun  toFahrenheit(celsius: Double): Double =
		((celsius * (9) / (5) + 32.0)).round(CONVERSION_SCALE, CONVERSION_ROUNDING_MODE)

	fun toCelsius(fahrenheit: Double): Double =
		(((fahrenheit - 32.0) * (5) / (9))).round(CONVERSION_SCALE, CONVERSION_ROUNDING_MODE)

}
