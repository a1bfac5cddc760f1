/*
 * Fixed tuning values for the meter, held as compile-time constants, each between 0 and 1.
 */
package com.callefen.spirometry.measurement.feature.perform

object MeterParameters {
    const val maxBeforeWiggle = 0.95f
    const val minBeforeWiggle = 0.05f

    const val maxBeforeScale = 0.7f
    const val minBeforeScale = 0.3f

    const val startingInhaleFlow = 0.5f
    const val startingExhaleFlow = 0.0f
    const val startingTidalFlow = 0.5f

    const val speedFactorOnFirstInhale = 0.75f
}
