/*
 * Converts kg and lb by 2.20462, rounding half-up to one decimal: 10 kg gives 22.0 lb.
 */
package com.callefen.shared.unitconversion

object WeightConverter {
    private const val KgIntoLb = 2.20462

    fun lbToKg(weight: Double): Double =
        (weight  / KgIntoLb).round(1, RoundingMode.HALF_UP)
    fun kgToLb(weight: Double): Double =
        (weight * KgIntoLb).round(1, RoundingMode.HALF_UP)
}
