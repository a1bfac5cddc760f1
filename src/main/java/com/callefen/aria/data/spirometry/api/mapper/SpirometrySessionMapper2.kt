package com.callefen.aria.data.spirometry.api.mapper

import com.callefen.aria.data.spirometry.entity.SpirometrySessionEntity2
import com.callefen.aria.data.spirometry.model.SessionReason
import com.callefen.aria.data.spirometry.model.SpirometrySession
import com.callefen.aria.data.spirometry.sessiongrading.SessionGrading

import javax.inject.Inject

/**
 * Mapper which map [SpirometrySessionEntity2] to [SpirometrySession]
 */

class SpirometrySessionMapper2 @Inject constructor(
    private val spirometryTestMapper2: SpirometryTestMapper2,
    private val testValueMapper: TestValueMapper,
    private val predictedValueMapper: PredictedValueMapper
) : Mapper<SpirometrySession, SpirometrySessionEntity2>() {

    /**
     * Both tests and testValues are built from calculatedTestsValueEntities, so the two
     * lists come from the same stored tests.
     */
    override fun map(from: SpirometrySessionEntity2) = with(from) {
        // Each overwrite value falls back to the matching sessionValues.actual field when
        // overwrittenValues or that field is null, so a session that was never overwritten reports
        // its own actual values. With no overwriting, overwritten is an empty mutable list, while
        // the practitioner name, excludedAt and overWrittenBestId stay null. sessionReasonOption is
        // null, not empty, when no reason option is stored.
        SpirometrySession(
            id = id,
            createdAtTime = createdAt,
            tests = spirometryTestMapper2.map(from.calculatedTestsValueEntities.toList()),
            sessionGrading = SessionGrading.getGrade(sessionGrading),
            sessionGradingDisplay = sessionGradingDisplay,
            interpretationDisplay = interpretationDisplay,
            testValues = testValueMapper.map(calculatedTestsValueEntities.toMutableList()),
            sessionValue = testValueMapper.map(sessionValues),
            predictedValue = predictedValueMapper.map(predictedValues),
            sessionReasonOption = from.sessionReasonOption?.map { SessionReason.fromString(it) },
            sessionReasonOther = sessionReasonOther,
            notes = notes,
            excludedTestsIds = overwriting?.excludedTestIds?.toMutableList() ?: mutableListOf(),
            excludedBy = overwriting?.createdBy?.fullName,
            excludedAt = overwriting?.createdAt,
            fvcSelected = overwrittenValues?.fvc ?: sessionValues.actual.fvc,
            fev1Selected = overwrittenValues?.fev1 ?: sessionValues.actual.fev1,
            pef1Selected = overwrittenValues?.pef ?: sessionValues.actual.pef,
            fev1fvcSelected = overwrittenValues?.fev1fvc ?: sessionValues.actual.fev1fvc,
            overWrittenBestId = overwriting?.bestTest
        )
    }

    override fun reverse(to: SpirometrySession): SpirometrySessionEntity2 {
        TODO("Not yet implemented")
    }
}
