/*
 * Checks the unit converters against worked values, checks the project's own round function with
 * its rounding modes, and checks that the imperial limits equal the metric limits passed through
 * the converters.
 */
package com.callefen.shared.unitconversion

import org.junit.Assert.assertEquals
import org.junit.Test

class UnitConversionTest {

    @Test
    fun weightConvertsBothWaysToOneDecimal() {
        // 68 x 2.20462 is 149.914, kept to one decimal as 149.9; 150 / 2.20462 is 68.04, so 68.0.
        assertEquals(149.9, WeightConverter.kgToLb(68.0), 0.0)
        assertEquals(68.0, WeightConverter.lbToKg(150.0), 0.0)
    }

    @Test
    fun heightRoundsToWholeCmAndSplitsWholeInches() {
        // 5 ft 10 in is 70 in x 2.54 = 177.8 cm, rounded to 178; 178 cm is 70.08 in, split as 5 ft
        // 10 in.
        assertEquals(178.0, HeightConverter.toCm(5.0, 10.0), 0.0)
        assertEquals(Pair(5.0, 10.0), HeightConverter.toFtAndInch(178.0))
        // 71.65 in rounds up to 72: a full foot, never 12 inches
        assertEquals(Pair(6.0, 0.0), HeightConverter.toFtAndInch(182.0))
    }

    @Test
    fun temperatureConvertsBothWaysToTwoDecimals() {
        // 37 x 1.8 + 32 = 98.6, and (100 - 32) / 1.8 = 37.777..., kept to two decimals as 37.78.
        assertEquals(98.6, TemperatureConverter.toFahrenheit(37.0), 0.0)
        assertEquals(37.0, TemperatureConverter.toCelsius(98.6), 0.0)
        assertEquals(37.78, TemperatureConverter.toCelsius(100.0), 0.0)
    }

    @Test
    fun roundingModesDifferOnHalves() {
        assertEquals(3.0, 2.5.round(0, RoundingMode.HALF_UP), 0.0)
        assertEquals(2.0, 2.5.round(0, RoundingMode.HALF_EVEN), 0.0)
        // This HALF_UP takes -2.5 to -2, toward positive infinity rather than away from zero.
        assertEquals(-2.0, (-2.5).round(0, RoundingMode.HALF_UP), 0.0)
        // 0.125 is exact in binary, so this is a true half: HALF_UP gives 0.13, and HALF_EVEN
        // keeps the even digit for 0.12.
        assertEquals(0.13, 0.125.round(2, RoundingMode.HALF_UP), 0.0)
        assertEquals(0.12, 0.125.round(2, RoundingMode.HALF_EVEN), 0.0)
    }

    @Test
    fun imperialLimitsAreTheMetricLimitsConverted() {
        // true selects the metric limits.
        assertEquals(Limits.Metric.weight, Limits.weight(true))
        assertEquals(Limits.Imperial.weight, Limits.weight(false))
        // The weight limits need only match within half a pound, while the temperature limits must
        // match exactly.
        assertEquals(Limits.Imperial.weight.first.toDouble(), WeightConverter.kgToLb(Limits.Metric.weight.first.toDouble()), 0.5)
        assertEquals(Limits.Imperial.weight.last.toDouble(), WeightConverter.kgToLb(Limits.Metric.weight.last.toDouble()), 0.5)
        assertEquals(Limits.Imperial.bodyTemperatureMin, TemperatureConverter.toFahrenheit(Limits.Metric.bodyTemperature.first.toDouble()), 0.0)
        assertEquals(Limits.Imperial.bodyTemperatureMax, TemperatureConverter.toFahrenheit(Limits.Metric.bodyTemperature.last.toDouble()), 0.0)
        val (minFt, minIn) = HeightConverter.toFtAndInch(Limits.Metric.height.first.toDouble())
        val (maxFt, maxIn) = HeightConverter.toFtAndInch(Limits.Metric.height.last.toDouble())
        // Height limits are compared as total inches, at 12 per foot.
        assertEquals(Limits.Imperial.heightInMin.toDouble(), minFt * 12 + minIn, 0.0)
        assertEquals(Limits.Imperial.heightInMax.toDouble(), maxFt * 12 + maxIn, 0.0)
    }
}
