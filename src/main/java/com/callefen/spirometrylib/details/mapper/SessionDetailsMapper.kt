/*
 * Converts a parsed session-details result into SpirometrySessionDetailsData. map needs test
 * values, performed-at entries and a grading summary, and throws SpirometryDetailsParseException
 * if any of them is absent. Each test value is paired with its performed-at entry by id and
 * converted by SpirometryTestMapper. The test flagged isBestFinal becomes the best test, and its
 * figures are replaced by the session's best measured values when those exist. mapNotes works on
 * its own and gives an empty string for missing notes.
 */
package com.callefen.spirometrylib.details.mapper

import com.callefen.spirometry.measurement.airnext.model.SessionGrade
import com.callefen.spirometry.measurement.airnext.model.SessionGrading
import com.callefen.spirometry.measurement.airnext.model.SessionGradings
import com.callefen.spirometry.measurement.airnext.model.SpirometryTestPercent
import com.callefen.spirometry.measurement.feature.detail.SpirometrySessionDetailsData
import com.callefen.spirometry.measurement.feature.detail.SpirometrySessionTest

object SessionDetailsMapper {

    fun mapNotes(result: SpirometrySessionDetailsEntityResult): String {
        return result.notes.orEmpty()
    }

    @Throws(SpirometryDetailsParseException::class)
    fun map(
        sessionDetailsEntityResult: SpirometrySessionDetailsEntityResult
    ): SpirometrySessionDetailsData {
        // A missing analysis, summary or tests list all lead to the same exception.
        val sessionSummary =
            sessionDetailsEntityResult.analysis?.summary?.testsValues ?: throw SpirometryDetailsParseException(
                "no test values"
            )

        val sessionTestsPerformedAt: List<TestPerformedAt> =
            sessionDetailsEntityResult.tests ?: throw SpirometryDetailsParseException(
                "no test performed at"
            )

        // bestTestCurrentValues holds the flagged test as built from its own values, and bestTest
        // is the value that is returned.
        var bestTest: SpirometrySessionTest? = null
        var bestTestCurrentValues: SpirometrySessionTest? = null
        val tests = sessionSummary.map { testValues ->
            val testPerformedAt = sessionTestsPerformedAt.firstOrNull { it.id == testValues.id }
            val test = testPerformedAt?.let {
                val test = SpirometryTestMapper.map(
                    performedAt = it,
                    values = testValues,
                )
                // If several values are flagged, the last flagged one in list order becomes the
                // best test.
                if (testValues.isBestFinal) {
                    bestTestCurrentValues = test
                }
                test
            } ?: throw SpirometryDetailsParseException("Test performed has no matching time")

            return@map test
        }

        // Without final relative-to-predicted values, all four percents are null.
        val relativeToPredictedPercent =
            sessionDetailsEntityResult.analysis?.summary?.relativeToPredictedValues?.final?.let {
                SpirometryTestMapper.mapRelativePercent(it)
            } ?: SpirometryTestPercent(null, null, null, null)

        // A missing measured figure becomes 0f, so fev1Measured null gives fev1 = 0f. Without
        // final best measured values, the flagged test is used unchanged, and if no test is
        // flagged the best test stays null.
        sessionDetailsEntityResult.analysis?.summary?.bestMeasuredValues?.final?.let { bestMeasuredValues ->
            bestTestCurrentValues?.let {
                bestTest = it.copy(
                    fvc = bestMeasuredValues.fvcMeasured?.toFloat() ?: 0f,
                    fev1 = bestMeasuredValues.fev1Measured?.toFloat() ?: 0f,
                    fev1OverFvc = bestMeasuredValues.fev1FvcMeasured?.toFloat() ?: 0f,
                    pef = bestMeasuredValues.pefMeasured?.toFloat() ?: 0f,
                    duration = bestMeasuredValues.durationTotal?.toFloat() ?: 0f,
                    percents = relativeToPredictedPercent,
                )
            }
        } ?: run { bestTest = bestTestCurrentValues }


        // Grading is mapped after the tests, so a missing grading summary throws even when every
        // test mapped.
        val sessionGradings = mapSessionGradings(
            sessionGradings = sessionDetailsEntityResult.analysis?.summary?.sessionGradingSummary
        )

        return SpirometrySessionDetailsData(
            id = sessionDetailsEntityResult.id,
            tests = tests,
            bestTest = bestTest,
            sessionGradings = sessionGradings
        )
    }

    @Throws(SpirometryDetailsParseException::class)
    private fun mapSessionGradings(sessionGradings: SessionGradingSummary?): SessionGradings {
        // The cast lets final be checked for null despite its non-null type, because Gson can
        // leave it null when the JSON lacks it.
        if (sessionGradings == null || (sessionGradings.final as Any?) == null) {
            throw SpirometryDetailsParseException("Session grading is missing")
        }
        return SessionGradings(
            fev1 = SessionGrading(
                acceptableCount = sessionGradings.final.fev1AcceptableCount?.toInt() ?: 0,
                grade = sessionGradings.final.sessionGradingFev1?.let { SessionGrade.fromString(it) } ?: SessionGrade.F
            ),
            fvc = SessionGrading(
                acceptableCount = sessionGradings.final.fvcAcceptableCount ?: 0,
                grade = sessionGradings.final.sessionGradingFvc?.let { SessionGrade.fromString(it) } ?: SessionGrade.F
            )
        )
    }
}
