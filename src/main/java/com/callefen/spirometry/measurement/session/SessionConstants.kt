/*
 * Holds fixed lower and upper test counts: one and eight.
 */
package com.callefen.spirometry.measurement.session

object SessionConstants {
    const val minTests: Int = 1
    const val maxTests: Int = 8
}
