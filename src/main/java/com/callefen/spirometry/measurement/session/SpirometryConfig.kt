/*
 * Session settings: test count limits, minimum FEV1 and FVC grades, and which spirometry test type
 * to run.
 */
package com.callefen.spirometry.measurement.session

import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType

data class SpirometryConfig(
    val maxTests: Int,
    val minTests: Int,
    val minFev1Grade: SessionGrade,
    val minFvcGrade: SessionGrade,
    val testType: SpirometryTestType,
)
