/*
 * Converts heights between total inches and feet plus inches at 12 to a foot; 70 splits into (5,
 * 10), and 5 feet 10 rejoins to 70.
 */
package com.callefen.spirometry.measurement.feature.profile.input

object HeightInfo {

    private const val inchesPerFoot = 12

    fun toFeetAndInches(inches: Int): Pair<Int, Int> {
        val feet = inches / inchesPerFoot
        val remainingInches = inches % inchesPerFoot
        return feet to remainingInches
    }

    fun toInches(feet: Int, inches: Int): Int {
        return feet * inchesPerFoot + inches
    }

}
