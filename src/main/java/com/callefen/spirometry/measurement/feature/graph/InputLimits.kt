/*
 * Holds lower and upper bounds for flow and volume input values.
 */
package com.callefen.spirometry.measurement.feature.graph

data class InputLimits(
    val minFlow: Int,
    val maxFlow: Int,
    val minVolume: Int,
    val maxVolume: Int
)
