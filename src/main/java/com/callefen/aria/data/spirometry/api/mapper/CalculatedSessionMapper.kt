/*
 * Turns a CalculatedSessionEntity into a CalculatedSession. The test, session and predicted values
 * are handed to the injected TestValueMapper and PredictedValueMapper, and the grade is resolved
 * through SessionGrading.
 */
package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.CalculatedSessionEntity
import com.callefen.aria.data.spirometry.entity.PredictedValue
import com.callefen.aria.data.spirometry.model.CalculatedSession
import com.callefen.aria.data.spirometry.model.TestValue
import com.callefen.aria.data.spirometry.sessiongrading.SessionGrading
import javax.inject.Inject

internal class CalculatedSessionMapper @Inject constructor(
    private val testValueMapper: TestValueMapper,
    private val predictedValueMapper: PredictedValueMapper

) : Mapper<CalculatedSession, CalculatedSessionEntity>() {
    override fun map(from: CalculatedSessionEntity): CalculatedSession {

        // A null sessionGrading falls back to SessionGrading.F, and a non-null one is resolved by
        // getGrade.
        val grade = from.sessionGrading?.let {
            SessionGrading.getGrade(it)
        } ?: SessionGrading.F
        // Both display fields must be present: a null value throws NullPointerException here, and
        // the whole mapping fails.
        val sessionGradingDisplay = from.sessionGradingDisplay!!
        val interpretationDisplay = from.interpretationDisplay!!
        val testValues = testValueMapper.map(from.testValues)
        val sessionValues = testValueMapper.map(from.sessionValues)
        val predictedValues = predictedValueMapper.map(from.predictedValues)

        return CalculatedSession(
            sessionGrading = grade,
            sessionGradingDisplay = sessionGradingDisplay,
            interpretationDisplay = interpretationDisplay,
            testValues = testValues.toMutableList(),
            sessionValue = sessionValues,
            predictedValue = predictedValues)
    }

    override fun reverse(to: CalculatedSession): CalculatedSessionEntity {
        return CalculatedSessionEntity()
    }
}
