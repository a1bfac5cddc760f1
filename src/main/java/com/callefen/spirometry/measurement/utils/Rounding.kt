/*
 * Rounds a Float half-to-even through its decimal string, so 2.5f gives 2.0 and 3.5f gives 4.0.
 */
package com.callefen.spirometry.measurement.utils

import java.math.BigDecimal
import java.math.RoundingMode

fun Float.roundEven(decimalPlaces: Int) = BigDecimal(this.toString())
    .setScale(decimalPlaces, RoundingMode.HALF_EVEN)
    .toFloat()
