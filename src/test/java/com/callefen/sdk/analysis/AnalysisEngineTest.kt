/*
 * Runs the spirometry analysis engine on synthetic flow curves sampled every 10 ms. The session
 * helper builds three blows, and SpirometrySessionProcessor.calculate grades them under ATS 2019,
 * returning per-test values, session grading, best values, lung age and errors.
 * calculatePredictedValues works from the patient alone. The tests check grading, predicted
 * values, the volume curve of a forced inhale, and that a sampling size other than 0.01 is
 * refused.
 */
package com.callefen.sdk.analysis

import com.callefen.sdk.analysis.knuvocomp.api.enums.Ethnicity
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.knuvocomp.api.enums.Sex
import com.callefen.sdk.analysis.knuvocomp.api.input.PatientInformation
import com.callefen.sdk.analysis.knuvocomp.api.input.ProcessingParameters
import com.callefen.sdk.analysis.knuvocomp.api.input.SpiroSession
import com.callefen.sdk.analysis.knuvocomp.api.input.SpiroTest
import com.callefen.sdk.analysis.knuvocomp.api.input.Standard
import com.callefen.sdk.analysis.knuvocomp.api.output.SessionStatus
import com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary.SessionGrading
import com.callefen.sdk.analysis.knuvocomp.core.SpiroSessionProcessor
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.roundToInt
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The ATS-2019 engine on a 40-year-old man of 180 cm; the reference tables are the test's own
 * (src/test/resources, one row per observable).
 */
class AnalysisEngineTest {
    private val patient = PatientInformation(80.0, 180.0, Ethnicity.CAUCASIAN, 40.0, Sex.MALE)

    /** A blow sampled every 10 ms: 0.1 s up to the peak flow, then an exponential fall over 6 s. */
    private fun blow(peak: Double) =
        listOf(0.0) + (1..10).map { peak * it / 10 } + (1..600).map { peak * exp(-it * 0.01 / 0.5) } + listOf(0.0)

    /**
     * Each blow has 612 samples. For a peak of 9 L/s, the samples times 10 ms sum to about 0.495 L
     * on the rise and 4.455 L on the fall, near 4.95 L in all; peaks of 8.95 and 9.05 shift that
     * by about 28 mL each way.
     */
    private fun session(samplingSize: Double = 0.01) = SpiroSession(
        SessionType.REGULAR,
        patient,
        listOf(9.0, 8.95, 9.05).mapIndexed { i, peak ->
            SpiroTest(id = "t$i", deepInhaleFlowArray = listOf(), forcedExhaleFlowArray = blow(peak), forcedInhaleFlowArray = listOf())
        },
        samplingSize = samplingSize,
    )

    private fun calculate(session: SpiroSession) =
        SpiroSessionProcessor().calculate(session, Standard.ATS_2019, null, ProcessingParameters(false))

    @Test
    fun gradesThreeRepeatableBlowsAndGivesPredictedValuesAndLungAge() {
        val summary = calculate(session())

        // The error list is used as the failure message, so a rejected session shows why it
        // failed.
        assertTrue(summary.errors.toString(), summary.errors.isEmpty())
        assertEquals(3, summary.testsValues.size)
        assertEquals(SessionGrading.A, summary.sessionGradingSummary.calculated.sessionGradingFvc)
        assertEquals(SessionStatus.SATISFIED, summary.sessionStatus)
        // lung age from the best FEV1 and height (men: 1.13 H - 31.25 FEV1 - 39.375)
        val fev1 = summary.bestMeasuredValues.calculated.fev1Measured!!
        // For example, an FEV1 of 4.0 L gives 203.4 - 125 - 39.375 = 39.025, which rounds to 39.
        assertEquals((1.13f * 180 - 31.25f * fev1 - 39.375f).roundToInt(), summary.lungAge.calculated)

        // PEF is predicted from the Quanjer 1993 row: 0.15 - 0.043 age + 6.14 height in m
        val predicted = SpiroSessionProcessor().calculatePredictedValues(patient)
        // That is 0.15 - 1.72 + 11.052 = 9.482 L/s.
        assertEquals(0.15 - 0.043 * 40 + 6.14 * 1.8, predicted.pefPredicted!!, 0.005)
        // ln 180 is about 5.193 and ln 40 about 3.689, so the exponent is about 1.396 and
        // predicted FEV1 is about 4.04 L.
        assertEquals(exp(-10.342 + 2.2196 * kotlin.math.ln(180.0) + 0.0574 * kotlin.math.ln(40.0)), predicted.fev1Predicted!!, 0.005)
    }

    @Test
    fun forcedInhaleVolumeFallsFromTheExhaledVolume() {
        // a half-sine inhale of 2 s peaking at 3 L/s takes about 3.8 L back in
        val inhale = (0..200).map { -3.0 * sin(PI * it / 200) }
        // The same three exhales as session, each followed by the half-sine inhale; negative flow
        // is inhaled.
        val tests = listOf(9.0, 8.95, 9.05).mapIndexed { i, peak ->
            SpiroTest(id = "t$i", deepInhaleFlowArray = listOf(), forcedExhaleFlowArray = blow(peak), forcedInhaleFlowArray = inhale)
        }
        val test = calculate(SpiroSession(SessionType.REGULAR, patient, tests, samplingSize = 0.01)).testsValues[0]

        val exhaled = test.vtPlotForcedExhaleVolumeArray!!.last()
        val inhaled = test.vtPlotForcedInhaleVolumeArray!!
        // The exhale totals about 4.95 L and the inhale about 3.82 L, so a curve falling from the
        // exhaled volume ends near 1.1 L, below the bound of about 1.95 L.
        assertTrue(inhaled.toString(), inhaled.last() < exhaled - 3.0)
    }

    @Test
    fun rejectsASamplingSizeItDoesNotKnow() {
        // A 0.02 sampling size is refused as a whole: one error with code 400 and no per-test
        // values.
        val summary = calculate(session(samplingSize = 0.02))

        assertEquals(1, summary.errors.size)
        assertEquals(400, summary.errors[0].code)
        assertTrue(summary.testsValues.isEmpty())
    }
}
