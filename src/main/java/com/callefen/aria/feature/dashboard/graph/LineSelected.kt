/*
 * Names the two selectable lines, each with a fixed integer value.
 */
package com.callefen.aria.feature.dashboard.graph

enum class LineSelected(val value: Int) {
    FVC(0),
    FEV1(1)
}
