/*
 * Five named display modes for the meter screen.
 */
package com.callefen.spirometry.measurement.feature.perform

enum class MeterDisplayType {
    NotStarted,
    Path,
    InhaleDown,
    ExhaleUp,
    DoneAnimation,
}
