/*
 * Wraps the list of lines that make up one graph.
 */
package com.callefen.spirometry.measurement.feature.graph

data class GraphData(
        var lines: List<GraphLine>
)
