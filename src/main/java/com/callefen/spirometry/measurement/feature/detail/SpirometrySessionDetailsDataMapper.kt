/*
 * Converts a SpirometrySession into SpirometrySessionDetailsData. Each test's own measurements are
 * copied, and its acceptability, graph lines and feedback codes are fetched from the session by a
 * position index. The session's tests are mapped in order and its optional best test is mapped
 * separately.
 */
package com.callefen.spirometry.measurement.feature.detail

import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest

object SpirometrySessionDetailsDataMapper {

    /**
     * Because mapIndexed keeps the order of session.tests, details index i + 1 matches the session
     * index used for tests[i]. A null bestTest leaves the best slot null.
     */
    fun toModel(session: SpirometrySession) =
        SpirometrySessionDetailsData(
            id = session.id,
            tests = session.tests.mapIndexed { index, test ->
                toDetailsTest(
                    test = test,
                    session = session,
                    testIndex = index
                )
            },
            bestTest = session.bestTest?.let { toDetailsTest(isBest = true, test = it, session = session) },
            sessionGradings = session.sessionGradings,
        )

    private fun toDetailsTest(
        isBest: Boolean = false,
        test: SpirometryTest,
        session: SpirometrySession,
        testIndex: Int = 0
    ): SpirometrySessionTest {
        // The session addresses the best test at 0 and the other tests from 1.
        val index = if (isBest) 0 else testIndex + 1
        // Plain measurements come straight from the test, while the other values are looked up on
        // the session. For example, tests[2] is looked up with index 3, and the best test with
        // index 0.
        return SpirometrySessionTest(
            fvc = test.fvc,
            fev1 = test.fev1,
            fev1OverFvc = test.fev1OverFvc,
            pef = test.pef,
            duration = test.duration,
            percents = test.percents,
            dateTaken = test.dateTaken,
            acceptability = session.getTestAcceptability(index),
            combinedFlowVolumeGraphLine = session.getCombinedFlowVolumeGraphLine(index),
            combinedVolumeTimeGraphLine = session.getCombinedVolumeTimeGraphLine(index),
            feedbackCodes = session.getFeedbackCodes(index),
        )
    }
}
