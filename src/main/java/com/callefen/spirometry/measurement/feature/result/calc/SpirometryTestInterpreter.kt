/*
 * Turns the current session into values for the result screen. Each getter reads
 * sessionRepository.session again, so it reflects whatever session the repository holds at call
 * time. nextAction maps the session status to a NextAction. getDescription combines that action
 * with the add-test parameter from SpirometryInputHolder and a turbine flag to choose a string
 * resource. blinded is plain mutable state on this singleton, so every caller shares its value.
 */
package com.callefen.spirometry.measurement.feature.result.calc

import androidx.annotation.StringRes
import com.callefen.sdk.analysis.knuvocomp.api.output.SessionStatus
import com.callefen.spirometry.measurement.R
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.feature.result.TestResultError
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder
import com.callefen.spirometry.measurement.session.SessionDataSource
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt

@Singleton
class SpirometryTestInterpreter @Inject constructor(private val sessionRepository: SessionDataSource, private val input: SpirometryInputHolder) {

    private val session: SpirometrySession
        get() = sessionRepository.session

    /**
     * A missing, NOT_SATISFIED or UNKNOWN status means keep testing. SATISFIED allows finishing or
     * another test. DONE and any other status finish only. Each read logs the chosen action.
     */
    val nextAction: NextAction
        get() = when (session.sessionStatus) {
            null -> NextAction.CONTINUE
            SessionStatus.DONE -> NextAction.DONE_ONLY
            SessionStatus.SATISFIED -> NextAction.DONE_AND_TEST
            SessionStatus.NOT_SATISFIED -> NextAction.CONTINUE
            SessionStatus.UNKNOWN -> NextAction.CONTINUE
            else -> NextAction.DONE_ONLY
        }.also {
            Timber.d("Next action: $it from sessionStatus ${session.sessionStatus}")
        }

    var blinded: Boolean = false

    /**
     * Uses the current test count as the index argument, so a session with three tests asks for
     * index 3.
     */
    val mostRecentFev1: Float?
        get() = session.getFev1(session.tests.size)

    /**
     * Rounds to the nearest Int, so 87.5 gives 88. The result is null when the session has no
     * relative value.
     */
    val mostRecentFev1PercentagePoints: Int?
        get() = session.getRelativeFev1(session.tests.size)?.roundToInt()

    val mostRecentFvc: Float?
        get() = session.getFvc(session.tests.size)

    val mostRecentFvcPercentagePoints: Int?
        get() = session.getRelativeFvc(session.tests.size)?.roundToInt()

    val mostRecentErrors: List<TestResultError>
        get() = session.getFeedbackCodes(session.tests.size)

    val lastTestWasFailure: Boolean
        get() = session.lastTestWasFailure

    val noTestsForDetails: Boolean
        get() = session.tests.isEmpty()

    val showAddButton: Boolean
        get() = input.spirometryInput.parameters.showAddTestButton

    @StringRes
    fun getDescription(disposeOfTurbine: Boolean): Int {
        val action = nextAction
        // When the action is DONE_AND_TEST but showAddButton is false, the else branch applies,
        // giving the same text as DONE_ONLY.
        return when {
            action == NextAction.CONTINUE -> R.string.spiro_result_do_next_test
            action == NextAction.DONE_AND_TEST && showAddButton -> if (disposeOfTurbine) R.string.spiro_result_finish_or_do_another else R.string.spiro_result_finish_keep_turbine
            else -> if (disposeOfTurbine) R.string.spiro_result_you_earned_it else R.string.spiro_result_keep_turbine
        }
    }
}
