/*
 * Lists the two kinds of graph the detail screen can show.
 */
package com.callefen.spirometry.measurement.feature.detail

enum class GraphState {
    FlowVolume,
    VolumeTime,
}
