/*
 * Holds a number split into its whole part and its decimal digits, plus a label id.
 */
package com.callefen.action.patientdata.model

import com.callefen.common.util.fractionalPart
import com.callefen.common.util.integerPart
import kotlin.math.round

data class CurrentValues(
    var first: Int,
    var second: Int = 0,
    var label: Int = 0
) {
    constructor(number: Double, label:Int=0): this(
        number.integerPart().coerceAtLeast(0),
        number.coerceAtLeast(0.0).fractionalPart(),
        label
    )

    /**
     * Joined as text, so first 5 and second 3 give 5.3. The round in getNumberInt sends halves to
     * the even neighbour, so 2.5 becomes 2.
     */
    val number get() =
        "${first}.$second".toDouble()

    fun getNumberInt() = round(number).toInt()
}
