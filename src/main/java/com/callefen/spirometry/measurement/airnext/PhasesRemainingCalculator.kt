/*
 * Counts the phases left before sustainability, one fewer per two stable cycles.
 */
package com.callefen.spirometry.measurement.airnext

object PhasesRemainingCalculator {
    private const val phasesUntilSustainability = 3

    /**
     * For example, 5 cycles give 3 - 2 = 1; anything from 6 cycles on gives 0.
     */
    fun phasesRemaining(stableCycles: Int) =
        (phasesUntilSustainability - stableCycles / 2)
            .coerceAtLeast(0)
}
