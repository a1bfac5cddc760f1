/*
 * Rounds by scaling with 10^scale, rounding, then dividing back: 1.25 at scale 1 gives 1.3
 * half-up, 1.2 half-even.
 */
package com.callefen.shared.unitconversion

import kotlin.math.floor
import kotlin.math.pow
import java.lang.Math.rint

fun Double.round(scale: Int = 0, roundingMode: RoundingMode = RoundingMode.HALF_UP): Double {
    val p = 10.0.pow(scale)
    val rounded =  when (roundingMode) {
        RoundingMode.HALF_EVEN -> rint(this * p)
        RoundingMode.HALF_UP -> floor(this * p + 0.5)
    }
    return rounded / p
}
