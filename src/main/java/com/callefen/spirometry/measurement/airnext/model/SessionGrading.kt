package com.callefen.spirometry.measurement.airnext.model

/**
 * @param acceptableCount Number of acceptable maneuvers.
 * @param grade The grade of the measurements.
 */
data class SessionGrading(
    val acceptableCount: Int,
    val grade: SessionGrade
)
