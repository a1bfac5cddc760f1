package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.SpirometrySessionEntity2
import com.callefen.aria.data.spirometry.model.SessionReason
import com.callefen.aria.data.spirometry.model.SpirometrySession
import com.callefen.aria.data.spirometry.sessiongrading.SessionGrading

import javax.inject.Inject

/**
 * Mapper which map [SpirometrySessionEntity2] to [SpirometrySession]
 */

internal class SpirometrySessionMapper2 @Inject constructor(
    private val spirometryTestMapper2: SpirometryTestMapper2,
    private val testValueMapper: TestValueMapper,
    private val predictedValueMapper: PredictedValueMapper
) : Mapper<SpirometrySession, SpirometrySessionEntity2>() {

    /**
     * Both spirometryTests and bestValues are built from calculatedTestsValueEntities, so the two
     * lists come from the same stored tests.
     */
    override fun map(from: SpirometrySessionEntity2) = with(from) {
        // Each overwrite value falls back to the matching sessionValues.actual field when
        // overwrittenValues or that field is null, so a session that was never overwritten reports
        // its own actual values. With no overwriting, overwritten is an empty mutable list, while
        // the practitioner name, overwriteCreatedAt and bestTest stay null. sessionReasons is
        // null, not empty, when no reason option is stored.
        SpirometrySession(
            id = id,
            createdAt = createdAt,
            spirometryTests = spirometryTestMapper2.map(from.calculatedTestsValueEntities.toList()),
            sessionGrade = SessionGrading.getGrade(sessionGrading),
            gradeOfBest = sessionGradingDisplay,
            interpretation = interpretationDisplay,
            bestValues = testValueMapper.map(calculatedTestsValueEntities.toMutableList()),
            sessionValues = testValueMapper.map(sessionValues),
            predictedValues = predictedValueMapper.map(predictedValues),
            sessionReasons = from.sessionReasonOption?.map { SessionReason.fromString(it) },
            sessionReasonOther = sessionReasonOther,
            notes = notes,
            overwritten = overwriting?.excludedTestIds?.toMutableList() ?: mutableListOf(),
            overwritePractitionerName = overwriting?.createdBy?.fullName,
            overwriteCreatedAt = overwriting?.createdAt,
            overwriteFvc = overwrittenValues?.fvc ?: sessionValues.actual.fvc,
            overwriteFev1 = overwrittenValues?.fev1 ?: sessionValues.actual.fev1,
            overwritePef = overwrittenValues?.pef ?: sessionValues.actual.pef,
            overwriteFev1fvc = overwrittenValues?.fev1fvc ?: sessionValues.actual.fev1fvc,
            bestTest = overwriting?.bestTest
        )
    }

    override fun reverse(to: SpirometrySession): SpirometrySessionEntity2 {
        TODO("Not yet implemented")
    }
}
