/*
 * Holds one session's computed output: per-test values, a session-level value used as the best
 * test, and optional grading, display texts and predicted values. All defaults give an empty
 * session.
 */
package com.callefen.aria.data.spirometry.model

import com.callefen.aria.data.spirometry.entity.PredictedValue
import com.callefen.aria.data.spirometry.sessiongrading.SessionGrading

data class CalculatedSession(
    val sessionGrading: SessionGrading? = null,
    val sessionGradingDisplay: String? = null,
    val interpretationDisplay: String? = null,

    val testValues: MutableList<TestValue> = mutableListOf(),
    val sessionValue: TestValue = TestValue(),
    val predictedValue: PredictedValue? = null
)
