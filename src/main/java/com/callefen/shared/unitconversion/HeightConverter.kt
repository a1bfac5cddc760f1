package com.callefen.shared.unitconversion

import kotlin.math.roundToInt

object HeightConverter {
	private const val FtToIn = 12
	private const val InToCm = 2.54
	private const val CmToIn = 0.3937008

	/**
	 * Scale 0 rounds centimeters to whole numbers, e.g. 5 ft 10 in is 177.8 cm, returned as 178.0.
	 */
	private const val CONVERSION_SCALE = 0
	private val CONVERSION_ROUNDING_MODE = RoundingMode.HALF_UP

	/**
	 * ft & in to cm calculation
	 */
	fun toCm(height: Double, heightInInch: Double): Double =
		((height * FtToIn + heightInInch) * InToCm).round(CONVERSION_SCALE, CONVERSION_ROUNDING_MODE)

	/**
	 * cm to ft & in
	 * @return Pair of (feet, inch) values
	 */
	fun toFtAndInch(heightInCm: Double): Pair<Double, Double> {
		// Total height rounded to whole inches, then split into feet and remaining inches
		val totalInches: Int = (heightInCm * CmToIn).roundToInt()
		// For example, 178 cm is 70.08 in, which rounds to 70 and splits into 5 ft and 10 in.
		val feet: Int = totalInches / FtToIn
		val inches: Int = totalInches % FtToIn
		return Pair(feet.toDouble(), inches.toDouble())
	}
}
