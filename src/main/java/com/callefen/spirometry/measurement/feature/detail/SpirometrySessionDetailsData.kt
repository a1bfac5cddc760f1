/*
 * Holds one session's details and serves per-test graph lines by a combined index, where 0 selects
 * the best test and each higher index selects an entry of tests shifted down by one; a missing
 * test yields an empty list instead of null.
 */
package com.callefen.spirometry.measurement.feature.detail

import com.callefen.spirometry.measurement.airnext.model.SessionGradings
import com.callefen.spirometry.measurement.feature.graph.GraphPoint

class SpirometrySessionDetailsData(
    val id: String,
    val tests: List<SpirometrySessionTest>,
    val bestTest: SpirometrySessionTest?,
    val sessionGradings: SessionGradings,
) {
    fun getCombinedFlowVolumeGraphLine(index: Int): List<GraphPoint> =
        getTest(index)?.combinedFlowVolumeGraphLine ?: ArrayList()

    fun getCombinedVolumeTimeGraphLine(index: Int): List<GraphPoint> =
        getTest(index)?.combinedVolumeTimeGraphLine ?: ArrayList()

    // Index 0 is the best test; the remaining tests follow from index 1.
    private fun getTest(index: Int): SpirometrySessionTest? {
        return if (index == 0) {
            bestTest
        } else {
            // For example, index 3 reads tests[2], while an index past the end or below zero gives
            // null through getOrNull.
            tests.getOrNull(index - 1)
        }
    }
}
