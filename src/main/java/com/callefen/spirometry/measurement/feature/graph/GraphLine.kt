/*
 * One plotted series: its ordered points and a Compose color.
 */
package com.callefen.spirometry.measurement.feature.graph

import androidx.compose.ui.graphics.Color

data class GraphLine(
        val dataPoints: List<GraphPoint>,
        val color: Color
)
