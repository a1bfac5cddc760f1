/*
 * Extension functions that convert heights, weights and temperatures between metric and imperial
 * units by delegating to the shared converters, plus helpers that split a Double into whole and
 * tenths parts. Int variants round the converted result to the nearest whole number.
 */
package com.callefen.common.util

import com.callefen.shared.unitconversion.HeightConverter
import com.callefen.shared.unitconversion.TemperatureConverter
import com.callefen.shared.unitconversion.WeightConverter

import kotlin.math.round
import kotlin.math.roundToInt
import kotlin.math.truncate

fun Int.cmToFt(): Int = HeightConverter.toFtAndInch(this.toDouble()).first.roundToInt()

fun Int.cmToInPart(): Int = HeightConverter.toFtAndInch(this.toDouble()).second.roundToInt()

fun toCm(feet: Int, inch: Int): Int = HeightConverter.toCm(feet.toDouble(), inch.toDouble()).roundToInt()

fun Int.cmToFeetInch(): Pair<Int, Int> {
    val (feet, inches) = HeightConverter.toFtAndInch(this.toDouble())
    return feet.roundToInt() to inches.roundToInt()
}

/**
 * Uses 2.54 cm per inch, so 10 becomes 25.4 and rounds to 25.
 */
fun Int.inToCm(): Int = (this * 2.54).roundToInt()

fun Double.fToC(): Double = TemperatureConverter.toCelsius(this)

fun Double.cToF(): Double = TemperatureConverter.toFahrenheit(this)

fun Double.lbsToKg(): Double = WeightConverter.lbToKg(this)

fun Int.lbsToKg(): Int = WeightConverter.lbToKg(this.toDouble()).roundToInt()

fun Double.kgToLbs(): Double = WeightConverter.kgToLb(this)

fun Int.kgToLbs(): Int = WeightConverter.kgToLb(this.toDouble()).roundToInt()

fun Double.integerPart() = truncate(this).toInt()

/**
 * Gives the first decimal digit after rounding, so 5.67 yields 0.67 * 10 = 6.7, which rounds to 7.
 */
fun Double.fractionalPart() = round((this - truncate(this)) * 10).toInt()

/**
 * Uses 12 inches per foot, so 5 becomes 60.
 */
fun Int.ftToIn() = (this * 12)
