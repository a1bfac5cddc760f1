/*
 * Decides whether a session is done, satisfied or not yet satisfied from its test count and its
 * FVC and FEV1 session gradings. Each limit comes from the overwrite if it sets one, else from the
 * caller's argument, else from the companion defaults. Gradings are compared by their priority
 * values, not by enum order.
 */
package com.callefen.sdk.analysis.knuvocomp.core

import com.callefen.sdk.analysis.knuvocomp.api.input.SessionOverwrite
import com.callefen.sdk.analysis.knuvocomp.api.output.SessionStatus
import com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary.SessionGrading
import com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary.SessionGradingSummaryDetail

class SessionStatusHandler {
    @Suppress("CyclomaticComplexMethod")
    internal fun createSessionStatus(
        numberOfTests: Int,
        overwrite: SessionOverwrite?,
        sessionGradingSummaryDetail: SessionGradingSummaryDetail,
        minimumTestCount: Int? = MIN_NUM_OF_TESTS,
        maximumTestCount: Int? = MAX_NUM_OF_TESTS,
        minimumFvcSessionGrading: SessionGrading? = MIN_FVC_SESSION_GRADING,
        minimumFev1SessionGrading: SessionGrading? = MIN_FEV1_SESSION_GRADING
    ): SessionStatus {
        // Both gradings must be present; a missing one throws IllegalStateException instead of
        // producing a status.
        val sessionGradingFvc = sessionGradingSummaryDetail.sessionGradingFvc
            ?: throw IllegalStateException("SessionGradingFvc is null")
        val sessionGradingFvcPriority = sessionGradingFvc.priority
        val sessionGradingFev1 = sessionGradingSummaryDetail.sessionGradingFev1
            ?: throw IllegalStateException("SessionGradingFev1 is null")
        val sessionGradingFev1Priority = sessionGradingFev1.priority
        val manualyDefinedMaxNumOfTests = overwrite?.maxNumOfTests ?: run {
            maximumTestCount ?: MAX_NUM_OF_TESTS
        }
        val manualyDefinedMinNumOfTests = overwrite?.minNumOfTests ?: run {
            minimumTestCount ?: MIN_NUM_OF_TESTS
        }
        val manualyDefinedMinFvcSessionGrading = overwrite?.minFvcSessionGrading ?: run {
            minimumFvcSessionGrading ?: MIN_FVC_SESSION_GRADING
        }
        val manualyDefinedMinFev1SessionGrading = overwrite?.minFev1SessionGrading ?: run {
            minimumFev1SessionGrading ?: MIN_FEV1_SESSION_GRADING
        }
        return when {
            // The maximum is checked first, so reaching it gives DONE even with poor gradings:
            // with defaults, 8 or more tests always give DONE.
            numberOfTests >= manualyDefinedMaxNumOfTests -> SessionStatus.DONE
            // With defaults, 3 tests and both priorities at least A's priority give SATISFIED; 2
            // tests give NOT_SATISFIED whatever the gradings.
            numberOfTests >= manualyDefinedMinNumOfTests &&
                    sessionGradingFvcPriority >= manualyDefinedMinFvcSessionGrading.priority &&
                    sessionGradingFev1Priority >= manualyDefinedMinFev1SessionGrading.priority ->
                SessionStatus.SATISFIED
            else -> SessionStatus.NOT_SATISFIED
        }
    }

    companion object {
        const val MIN_NUM_OF_TESTS = 3
        const val MAX_NUM_OF_TESTS = 8
        val MIN_FVC_SESSION_GRADING = SessionGrading.A
        val MIN_FEV1_SESSION_GRADING = SessionGrading.A
    }
}
