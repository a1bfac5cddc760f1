/*
 * One graph point with integer X and Y values.
 */
package com.callefen.spirometry.measurement.feature.graph

data class GraphPoint(
        val xValue: Int,
        val yValue: Int
)
