/*
 * Holds the axis labels for both axes of a detail graph.
 */
package com.callefen.spirometry.measurement.feature.detail

data class GraphLabels(
    val xLabel: AxisLabel,
    val yLabel: AxisLabel,
)
