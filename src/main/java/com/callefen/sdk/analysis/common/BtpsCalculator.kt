package com.callefen.sdk.analysis.common

/**
 * Inhale factor moves ambient gas to body conditions: both temperatures in kelvin, ambient vapor
 * pressure weighted by relativeHumidity (a 0..1 fraction), body air fully saturated. Ambient equal
 * to body temperature with relativeHumidity 1.0 gives exactly 1.0. Exhale factor is a fixed 1.02.
 */
object BtpsCalculator {
    /**
     * Calculates value of saturated water vapor with temperature temperatureCelsius [ºC], on vapor pressure [hPa]
     * */
    private fun vaporPressure(temperatureCelsius: Double): Double =
        6.1121 * Math.exp((18.678 - temperatureCelsius / 234.5) * (temperatureCelsius / (257.14 + temperatureCelsius)))

    /**
     * Calculates the conversion factor from atmosterics to BTPS.
     * @param ambientTemperatureCelsius Ambient Temperature [ºC]
     * @param bodyTemperatureCelsius Body temperature [ºC]
     * @param pressure Ambient Pressure [hPa]
     * @param relativeHumidity Ambient Humidity (degree of saturation of air)
     */
    fun calculateBtpsInhaleCorrection(
        ambientTemperatureCelsius: Double,
        bodyTemperatureCelsius: Double = 37.0,
        pressure: Double = 1013.0,
        relativeHumidity: Double = 0.45
    ): Double =
        (bodyTemperatureCelsius + 273.15) / (ambientTemperatureCelsius + 273.15) *
            ((pressure - vaporPressure(ambientTemperatureCelsius) * relativeHumidity) /
                (pressure - vaporPressure(bodyTemperatureCelsius) * 1.0))

    /**
     * Calculates the conversion factor from atmosterics to BTPS.
     */
    fun calculateBtpsExhaleCorrection(): Double = 1.02
}
