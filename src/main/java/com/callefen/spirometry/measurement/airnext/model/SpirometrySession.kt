/*
 * Accumulates spirometry tests for one session and, on each addTest call, re-runs the accepted
 * tests plus the candidate through SpiroSessionProcessor under ATS_2019, keeping the latest useful
 * summary in cachedCalculations. Only a successful analysis adds the candidate to tests, rebuilds
 * sessionGradings and recomputes bestTest from the session-wide final values. Rejected or throwing
 * calls leave the summary and the list of tests untouched and only update counters, flags or the
 * exception list. All accessors share one index rule: a positive index addresses per-test values
 * at index-1, while 0 addresses the session's final or best values. Graph lines are built lazily
 * from the summary and memoised per index.
 */
package com.callefen.spirometry.measurement.airnext.model

import com.callefen.sdk.airnext.predicted.profile.descriptor.toNuvocomp
import com.callefen.sdk.airnext.util.AgeCalculator
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.knuvocomp.api.input.PatientInformation
import com.callefen.sdk.analysis.knuvocomp.api.input.SpiroSession
import com.callefen.sdk.analysis.knuvocomp.api.input.SpiroTest
import com.callefen.sdk.analysis.knuvocomp.api.input.Standard
import com.callefen.sdk.analysis.knuvocomp.api.input.StudyParameters
import com.callefen.sdk.analysis.knuvocomp.api.output.NuvoCompError
import com.callefen.sdk.analysis.knuvocomp.api.output.SessionStatus
import com.callefen.sdk.analysis.knuvocomp.api.output.SpiroSessionSummary
import com.callefen.sdk.analysis.knuvocomp.core.SpiroSessionProcessor
import com.callefen.spirometry.measurement.analytics.AnalyticsEvent
import com.callefen.spirometry.measurement.analytics.AnalyticsObject
import com.callefen.spirometry.measurement.feature.graph.GraphPoint
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput
import com.callefen.spirometry.measurement.feature.result.TestResultError
import com.callefen.spirometry.measurement.feature.start.SpirometryParameters
import com.callefen.spirometry.measurement.feature.start.SpirometryTestType
import com.callefen.spirometry.measurement.session.ConfigDataSourceInput
import timber.log.Timber
import java.util.Date
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Represents a spirometry session. Each session consists of a series of [tests].
 * Every new test is analysed together with the earlier ones, and the session keeps
 * the resulting [sessionGradings] and [bestTest].
 */
class SpirometrySession(private val input: SpirometryParameters,
                       private val config: ConfigDataSourceInput,
                       private val profileSource: ProfileDataSourceInput,
                       initialBestTest: SpirometryTest? = null,
                       initialSessionGradings: SessionGradings = SessionGradings(
                               SessionGrading(0, SessionGrade.A),
                               SessionGrading(0, SessionGrade.A)
                       ),
                       val id: String = UUID.randomUUID().toString()) {
    /**
     * Summary from the most recent analysis that produced test values; every getter below reads
     * from it, so they return null, empty or fallback values until the first accepted test.
     */
    var cachedCalculations: SpiroSessionSummary? = null
        private set
    /**
     * True after the latest addTest call was rejected or threw, false after it succeeded; a call
     * that stops for a missing profile leaves it as it was.
     */
    var lastTestWasFailure: Boolean = false
        private set
    /**
     * Counts calls whose analysis gave no test values or whose candidate had no flow data; calls
     * that throw go to exceptionsDuringTests instead and are not counted here.
     */
    var numBadTests: Int = 0
        private set

    private val _tests = ArrayList<SpirometryTest>()
    /**
     * Returns the backing list itself typed as read-only, so callers see later additions.
     */
    val tests: List<SpirometryTest> get() = _tests
    /**
     * Null until a test has been accepted, since it is read from cachedCalculations.
     */
    val sessionStatus: SessionStatus? get() = cachedCalculations?.sessionStatus
    /**
     * Replaced with a new list on each caught exception rather than mutated, so a list read
     * earlier keeps its contents.
     */
    var exceptionsDuringTests: List<Exception> = listOf()
        private set

    /**
     * First grading is for FEV1 and second for FVC, rebuilt after every accepted test; until then
     * it holds the constructor value, by default zero acceptable tests and grade A for both.
     */
    var sessionGradings = initialSessionGradings
        private set

    var bestTest: SpirometryTest? = initialBestTest
        private set

    /**
     * Scales both values of each pair by 1000 and rounds; the second element of a pair becomes the
     * first GraphPoint argument, so the pair (0.25, 1.5) yields GraphPoint(1500, 250).
     */
    private fun toGraphSpace(pairs: List<Pair<Double, Double>>): ArrayList<GraphPoint> {
        return ArrayList(pairs.map {val (vol, flow) = it;
        GraphPoint((flow*1000).roundToInt(), (vol*1000).roundToInt())})
    }

    /**
     * Memoised flow-volume lines keyed by accessor index; addTest drops only key 0, so lines for
     * index > 0 stay as built from the summary current when first requested.
     */
    private val cachedFlowVolumeLines = mutableMapOf<Int, List<GraphPoint>>()
    fun getCombinedFlowVolumeGraphLine(index: Int): List<GraphPoint> {
        // Returns the cached line if present; empty results are never stored, so a miss is retried
        // on the next call.
        cachedFlowVolumeLines[index]?.apply {return this}
        // Index 1 reads testsValues[0]; index 0 uses the processor's bestTestIndex directly as a
        // zero-based position, and with no summary or no best index an empty list is returned.
        val testValue = if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)
        } else {
            cachedCalculations?.feedback?.`final`?.bestTestIndex?.let { cachedCalculations?.testsValues?.get(it) }
        }?: return arrayListOf()
        val list = mutableListOf<GraphPoint>().apply {
            // Phases are appended in the order deep inhale, forced exhale, forced inhale; zip
            // pairs flow with volume and stops at the shorter array, and a null array throws.
            addAll(toGraphSpace(testValue.fvPlotDeepInhaleFlowArray!!.zip(testValue.fvPlotDeepInhaleVolumeArray!!)))
            addAll(toGraphSpace(testValue.fvPlotForcedExhaleFlowArray!!.zip(testValue.fvPlotForcedExhaleVolumeArray!!)))
            addAll(toGraphSpace(testValue.fvPlotForcedInhaleFlowArray!!.zip(testValue.fvPlotForcedInhaleVolumeArray!!)))
        }
        cachedFlowVolumeLines[index] = list
        return list
    }
    /**
     * Same caching and invalidation as the flow-volume lines, kept in a separate map.
     */
    private val cachedVolumeTimeLines = mutableMapOf<Int, List<GraphPoint>>()
    fun getCombinedVolumeTimeGraphLine(index: Int): List<GraphPoint> {
        cachedVolumeTimeLines[index]?.apply { return this }
        val testValue = if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)
        } else {
            cachedCalculations?.feedback?.`final`?.bestTestIndex?.let { cachedCalculations?.testsValues?.get(it) }
        }?: return arrayListOf()
        val list = mutableListOf<GraphPoint>().apply {
            // Here volume is zipped with time, so each GraphPoint gets time as its first argument
            // and volume as its second, both scaled by 1000.
            addAll(toGraphSpace(testValue.vtPlotDeepInhaleVolumeArray!!.zip(testValue.vtPlotDeepInhaleTimeArray!!)))
            addAll(toGraphSpace(testValue.vtPlotForcedExhaleVolumeArray!!.zip(testValue.vtPlotForcedExhaleTimeArray!!)))
            addAll(toGraphSpace(testValue.vtPlotForcedInhaleVolumeArray!!.zip(testValue.vtPlotForcedInhaleTimeArray!!)))
        }
        cachedVolumeTimeLines[index] = list
        return list
    }

    /**
     * Percent-of-predicted FEV1 for test index-1 when index > 0; 0 or a negative index reads the
     * session's final relative values.
     */
    fun getRelativeFev1(index: Int): Float? {
        val rpDetail = if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)?.relativeToPredictedValues
        } else cachedCalculations?.relativeToPredictedValues?.`final`
        return rpDetail?.fev1PercentPredicted?.toFloat()
    }
    fun getRelativeFvc(index: Int): Float? {
        val rpDetail = if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)?.relativeToPredictedValues
        } else cachedCalculations?.relativeToPredictedValues?.`final`
        return rpDetail?.fvcPercentPredicted?.toFloat()
    }
    /**
     * Unlike the other relative getters this returns 0 instead of null when no value exists, so
     * the rounded fev1OverFvc percentage becomes 0 rather than null.
     */
    private fun getRelativeFev1OverFvc(index: Int): Float {
        val rpDetail = if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)?.relativeToPredictedValues
        } else {
            cachedCalculations?.relativeToPredictedValues?.`final`
        }
        return rpDetail?.fev1fvcPercentPredicted?.toFloat()?:0f
    }
    private fun getRelativePef(index: Int): Float? {
        val rpDetail = if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)?.relativeToPredictedValues
        } else cachedCalculations?.relativeToPredictedValues?.`final`
        return rpDetail?.pefPercentPredicted?.toFloat()
    }
    /**
     * Measured values come from testsValues for index > 0 and from bestMeasuredValues.final
     * otherwise.
     */
    fun getFev1(index: Int): Float? {
        return if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)?.measuredValues?.fev1Measured?.toFloat()
        } else{
            cachedCalculations?.bestMeasuredValues?.`final`?.fev1Measured?.toFloat()
        }
    }
    fun getFvc(index: Int): Float? {
        return if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)?.measuredValues?.fvcMeasured?.toFloat()
        } else{
            cachedCalculations?.bestMeasuredValues?.`final`?.fvcMeasured?.toFloat()
        }
    }
    private fun getPef(index: Int): Float? {
        return if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)?.measuredValues?.pefMeasured?.toFloat()
        } else{
            cachedCalculations?.bestMeasuredValues?.`final`?.pefMeasured?.toFloat()
        }
    }

    /**
     * Returns 0 rather than null when the ratio is missing, so callers pass it straight into
     * fev1OverFvc without a default.
     */
    private fun getFev1OverFvc(index: Int): Float {
        val rpDetail = if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)?.measuredValues?.fev1fvcMeasured?.toFloat()
        } else{
             cachedCalculations?.bestMeasuredValues?.`final`?.fev1fvcMeasured?.toFloat()
        }
        return rpDetail?: 0f
    }

    /**
     * Total duration of one test or of the final best values, by the same index rule.
     */
    private fun getDuration(index: Int): Float? {
        return if (index > 0) {
            cachedCalculations?.testsValues?.get(index-1)?.measuredValues?.durationTotal?.toFloat()
        } else {
            cachedCalculations?.bestMeasuredValues?.`final`?.durationTotal?.toFloat()
        }
    }

    /**
     * Combines FEV1 and FVC warnings of one test, keeps those with wasDetected exactly true, maps
     * codes to TestResultError dropping unmatched ones, and removes duplicates so a code flagged
     * for both measures appears once; index 0 or below, an out-of-range index or missing feedback
     * give an empty list.
     */
    fun getFeedbackCodes(index: Int): List<TestResultError> {
        if (index <= 0) return emptyList()
        val values = cachedCalculations?.testsValues
            ?.getOrNull(index - 1)
            ?: return emptyList()
        val warnings = values.feedback?.run {
            fev1.warnings + fvc.warnings
        } ?: return emptyList()

        return warnings
            .filter { it.wasDetected == true }
            .mapNotNull { TestResultError.fromCode(it.code) }
            .distinct()
    }

    /**
     * UNKNOWN covers processor statuses outside the three mapped ones and tests without feedback.
     */
    enum class Acceptability {
        ACCEPTABLE,
        USABLE,
        NOT_USABLE,
        UNKNOWN
    }

    data class TestAcceptability(val fvc: Acceptability, val fev1: Acceptability)

    /**
     * Any Status other than ACCEPTABLE, USABLE or UNUSABLE maps to UNKNOWN.
     */
    private fun toAcceptability(status: com.callefen.sdk.analysis.knuvocomp.api.enums.Status): Acceptability {
        return when (status) {
            com.callefen.sdk.analysis.knuvocomp.api.enums.Status.ACCEPTABLE -> Acceptability.ACCEPTABLE
            com.callefen.sdk.analysis.knuvocomp.api.enums.Status.USABLE -> Acceptability.USABLE
            com.callefen.sdk.analysis.knuvocomp.api.enums.Status.UNUSABLE -> Acceptability.NOT_USABLE
            else -> Acceptability.UNKNOWN
        }
    }

    /**
     * Null only for index 0; a negative or out-of-range index, or a test without feedback, yields
     * UNKNOWN for both measures.
     */
    fun getTestAcceptability(index: Int): TestAcceptability? {
        if (index == 0) return null
        val feedback = cachedCalculations?.testsValues
            ?.getOrNull(index - 1)
            ?.feedback
        return if (feedback != null) {
            // statusFinal takes precedence when present; otherwise statusCalculated is mapped.
            val fvc = feedback.fvc.statusFinal?.let { toAcceptability(it) }
                ?: toAcceptability(feedback.fvc.statusCalculated)
            val fev1 = feedback.fev1.statusFinal?.let { toAcceptability(it) }
                ?: toAcceptability(feedback.fev1.statusCalculated)
            TestAcceptability(fvc, fev1)
        } else {
            TestAcceptability(
                fvc = Acceptability.UNKNOWN,
                fev1 = Acceptability.UNKNOWN
            )
        }
    }

    /**
     * Analyzes the session with [test] added. The test is kept and true is returned
     * only if the analysis produced test values.
     */
    fun addTest(test: SpirometryTest): Boolean {
        // The candidate is appended last and analysed together with every accepted test, not
        // alone.
        val testList = this.tests + test
        val testType = config.config.testType
        // EXHALE maps to a regular session; both full-loop types and any other test type map to
        // FULL_LOOP.
        val sessionType = when(testType) {
            SpirometryTestType.FULL_LOOP, SpirometryTestType.FULL_LOOP_NO_TIDAL -> SessionType.FULL_LOOP
            SpirometryTestType.EXHALE -> SessionType.REGULAR
            else -> SessionType.FULL_LOOP
        }
        // Without a profile the call returns false before anything is analysed, counted or
        // flagged.
        val profile = profileSource.profile ?: return false
        val now = Date()
        // Age is computed against the current time, and the same instant later becomes dateTaken
        // of the accepted test and of bestTest.
        val age = AgeCalculator.getAge(profile.dateOfBirth, now)
        Timber.d("age: $age is ${now}")
        try {
            AnalyticsObject.publishEvent(AnalyticsEvent.customEvent("spiroSessionProcessingStart",
                mapOf("totalTests" to testList.size)))
            val provider = SpiroSessionProcessor()
            val patientInfo = PatientInformation(
                null,
                profile.heightInCm.toDouble(),
                profile.ethnicity.toNuvocomp(),
                age,
                profile.sex.toNuvocomp())
            // Tests without flowData are dropped, so a candidate lacking it is never sent and is
            // rejected through isBad below; each SpiroTest receives the session id.
            val spiroSessionTests = testList.mapNotNull {test -> test.flowData?.let {data ->
                SpiroTest(
                    id,
                    deepInhaleFlowArray = data.deepInhale,
                    forcedExhaleFlowArray = data.forcedExhale,
                    forcedInhaleFlowArray = data.forcedInhale,
                    rawDeepInhaleFlowArray = data.rawDeepInhale,
                    rawForcedExhaleFlowArray = data.rawForcedExhale,
                    rawForcedInhaleFlowArray = data.rawForcedInhale,
                    )
            }}
            val spiroSession = SpiroSession(sessionType, patientInfo,
                    spiroSessionTests
            )
            // Passes the configured min and max test counts and the minimum FVC and FEV1 grades
            // converted to the processor's grade type, plus processing parameters from the start
            // input.
            val value = provider.calculate(spiroSession, Standard.ATS_2019, StudyParameters(
                config.config.minTests,
                config.config.maxTests,
                SessionGradeConverter.toNuvocomp(config.config.minFvcGrade),
                SessionGradeConverter.toNuvocomp(config.config.minFev1Grade)
            ), input.processingParameters.toProcessingParameters())

            value.errors.forEach {
                Timber.w("Error: "+it.lineString())
            }
            // A test without flowData or an empty testsValues is rejected. Errors reported by the
            // processor are logged but do not reject the test on their own.
            val isBad = value.testsValues.isEmpty() || test.flowData == null
            // The counter is raised before the completion event, so its numBad already includes
            // this rejection.
            if (isBad) numBadTests++
            AnalyticsObject.publishEvent(AnalyticsEvent.customEvent("spiroSessionProcessingCompleted",
                mapOf("totalTests" to value.testsValues.size
                    , "numBad" to numBadTests.toString()
                    , "numException" to exceptionsDuringTests.size.toString()
                    , "numErrors" to value.errors.size.toString()
                    , "errors" to value.errors.map { it.lineString() }
                    , "isBad" to isBad.toString()
                    , "rawBeforeSum" to (test.flowData?.rawBefore?.sum()?.toString() ?: "0")
                    , "rawBeforeStartSize" to (test.flowData?.rawBefore?.size ?: 0).toString()
                    , "rawExhaleSize" to (test.flowData?.rawForcedExhale?.size ?: 0).toString()
                    , "rawDeepInhaleSize" to (test.flowData?.rawDeepInhale?.size ?: 0).toString()
                        )
                )
            )
            // A rejected test leaves cachedCalculations, tests, gradings and bestTest unchanged.
            if (isBad) {
                lastTestWasFailure = true
                return false
            }
            // Must be set before testWithNuvocompData and updateBestTest, which read values
            // through getters that use cachedCalculations.
            cachedCalculations = value
            // Only index 0 is invalidated because the best values can change with a new summary;
            // per-test lines keep their earlier cache.
            cachedFlowVolumeLines.remove(0)
            cachedVolumeTimeLines.remove(0)

            // testWithNuvocompData takes the entry at position testsValues.size, the last one, as
            // the candidate's values.
            _tests.add(test.testWithNuvocompData(now, value))
            // Null acceptable counts become 0; grades pass through their string form into
            // SessionGrade.fromString.
            sessionGradings = SessionGradings(SessionGrading(
                value.sessionGradingSummary.final.fev1AcceptableCount?: 0,
                SessionGrade.fromString(
                    value.sessionGradingSummary.final.sessionGradingFev1.toString())
            ), SessionGrading(
                value.sessionGradingSummary.final.fvcAcceptableCount?: 0,
                SessionGrade.fromString(value.sessionGradingSummary.final.sessionGradingFvc.toString())
            ))
            updateBestTest(now)
            lastTestWasFailure = false
            return true
        } catch (e: Exception) {
            // A throwing analysis leaves the summary and tests as they were and does not raise
            // numBadTests.
            exceptionsDuringTests = exceptionsDuringTests + e
            lastTestWasFailure = true
            Timber.e(e)
        }
        return false
    }

    /**
     * Formats an error as code:type:message for logs and analytics.
     */
    private fun NuvoCompError.lineString(): String {
        return ""+code+":"+type+":"+message
    }

    /**
     * Copies the test with values read at index testsValues.size, the 1-based position of the last
     * analysed test; with four values, index 4 reads testsValues[3]. Missing measured values
     * become 0, and percentages are rounded, staying null when absent except FEV1/FVC, which
     * becomes 0.
     */
    private fun SpirometryTest.testWithNuvocompData(dateTaken: Date, calculated: SpiroSessionSummary): SpirometryTest {
        val index = calculated.testsValues.size
        return copy(fvc = getFvc(index)?:0f,
                fev1 = getFev1(index)?:0f,
                pef = getPef(index)?:0f,
                fev1OverFvc = getFev1OverFvc(index),
                duration = getDuration(index)?:0f,
                percents = percents.copy(
                        fvc = getRelativeFvc(index)?.roundToInt(),
                        fev1 = getRelativeFev1(index)?.roundToInt(),
                        fev1OverFvc = getRelativeFev1OverFvc(index).roundToInt(),
                        pef = getRelativePef(index)?.roundToInt()),
                dateTaken = dateTaken
        )
    }

    // Rebuilds the best test from the session-wide values after each accepted test.
    private fun updateBestTest(dateTakenLocalTime: Date) {
        // Index 0 selects the final best values, and a fresh SpirometryTestPercent is built rather
        // than copying an accepted test; missing values default exactly as in
        // testWithNuvocompData.
        bestTest = SpirometryTest(fvc = getFvc(0)?:0f,
                        fev1 = getFev1(0)?:0f,
                        pef = getPef(0)?:0f,
                        fev1OverFvc = getFev1OverFvc(0),
                        duration = getDuration(0)?:0f,
                        percents = SpirometryTestPercent(
                                fvc = getRelativeFvc(0)?.roundToInt(),
                                fev1 = getRelativeFev1(0)?.roundToInt(),
                                fev1OverFvc = getRelativeFev1OverFvc(0).roundToInt(),
                                pef = getRelativePef(0)?.roundToInt(),
                        ),
                        dateTaken = dateTakenLocalTime
                        )
    }

}
