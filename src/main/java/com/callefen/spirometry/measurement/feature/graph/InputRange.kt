package com.callefen.spirometry.measurement.feature.graph

/**
 * The value span drawn on each axis of a graph.
 */
data class InputRange(
    val minX: Int,
    val maxX: Int,
    val minY: Int,
    val maxY: Int
) {
    /** True when [other] lies fully inside this range. */
    fun contains(other: InputRange): Boolean =
        other.minX >= minX && other.maxX <= maxX && other.minY >= minY && other.maxY <= maxY
}
