/*
 * Turns a SpiroSession into a SpiroSessionSummary. It converts the input to the domain model,
 * computes the ATS 2019 summary and attaches a session status built by SessionStatusHandler. When
 * processingParameters.adjustVtGraphAndFet is set, each test's VT plot, FET and durations are
 * rebuilt and the best-value durations are refreshed; otherwise only the feedback is filtered.
 * Both paths copy the raw flow arrays back onto each test and rely on testsValues being
 * index-aligned with spiroSession.tests. Any Exception becomes an empty summary with one error
 * record, and calculatePredictedValues is a separate path that needs only patient data.
 */
package com.callefen.sdk.analysis.knuvocomp.core

import com.callefen.sdk.analysis.firmware.TimeHelper
import com.callefen.sdk.analysis.knuvocomp.api.enums.SessionType
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.BaseNuvoCompException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.ErrorHandlingException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.MalformedArrayException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.NumericsException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.NuvoCompExceptionType
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SessionGradingException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroArrayException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroSessionException
import com.callefen.sdk.analysis.knuvocomp.api.exceptions.SpiroTestException
import com.callefen.sdk.analysis.knuvocomp.api.input.PatientInformation
import com.callefen.sdk.analysis.knuvocomp.api.input.ProcessingParameters
import com.callefen.sdk.analysis.knuvocomp.api.input.SpiroSession
import com.callefen.sdk.analysis.knuvocomp.api.input.Standard
import com.callefen.sdk.analysis.knuvocomp.api.input.StudyParameters
import com.callefen.sdk.analysis.knuvocomp.api.output.NuvoCompError
import com.callefen.sdk.analysis.knuvocomp.api.output.SpiroSessionSummary
import com.callefen.sdk.analysis.knuvocomp.api.output.bestMeasuredValues.BestMeasuredValue
import com.callefen.sdk.analysis.knuvocomp.api.output.bestMeasuredValues.BestMeasuredValueDetail
import com.callefen.sdk.analysis.knuvocomp.api.output.feedback.Feedback
import com.callefen.sdk.analysis.knuvocomp.api.output.feedback.FeedbackDetail
import com.callefen.sdk.analysis.knuvocomp.api.output.humanValues.HumanDetail
import com.callefen.sdk.analysis.knuvocomp.api.output.humanValues.HumanGli2012PredictedValue
import com.callefen.sdk.analysis.knuvocomp.api.output.humanValues.HumanHankinson1999PredictedValue
import com.callefen.sdk.analysis.knuvocomp.api.output.humanValues.HumanPredictedValue
import com.callefen.sdk.analysis.knuvocomp.api.output.humanValues.HumanQuanjer1993PredictedValue
import com.callefen.sdk.analysis.knuvocomp.api.output.humanValues.HumanValue
import com.callefen.sdk.analysis.knuvocomp.api.output.interpretationSummary.InterpretationSummary
import com.callefen.sdk.analysis.knuvocomp.api.output.interpretationSummary.InterpretationSummaryDetail
import com.callefen.sdk.analysis.knuvocomp.api.output.lungAge.LungAge
import com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues.Gli2012PredictedValue
import com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues.Hankinson1999PredictedValue
import com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues.Quanjer1993PredictedValue
import com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues.RelativeToPredictedValue
import com.callefen.sdk.analysis.knuvocomp.api.output.relativeToPredictedValues.RelativeToPredictedValueDetail
import com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary.SessionGradingSummary
import com.callefen.sdk.analysis.knuvocomp.api.output.sessionGradingSummary.SessionGradingSummaryDetail
import com.callefen.sdk.analysis.knuvocomp.api.output.testsValues.TestValue

import io.github.aakira.napier.Napier

class SpiroSessionProcessor {
    /**
     * The processor's only field; calculate uses it once per call to turn grading and study limits
     * into sessionStatus.
     */
    private val sessionStatusHandler = SessionStatusHandler()

    /**
     * Returns a summary instead of throwing: an Exception raised by conversion, computation or
     * adjustment is caught below and reported through the errors list.
     */
    fun calculate(
        spiroSession: SpiroSession,
        standard: Standard,
        studyParameters: StudyParameters? = null,
        processingParameters: ProcessingParameters
    ): SpiroSessionSummary {
        return try {
            // Conversion and computation run inside the try, so malformed input lands in one of
            // the two catch blocks.
            val domainSession = spiroSession.toDomain()
            val spiroSessionSummary = SpiroSessionSummary.fromDomain(
                domainSession.computeSessionSummaryAts2019()
            )
            // The status depends on the number of submitted tests, the overwrite flag, the final
            // session grading and four optional study limits; a null studyParameters passes null
            // for all four limits.
            val sessionStatus = sessionStatusHandler.createSessionStatus(
                spiroSession.tests.size,
                spiroSession.overwrite,
                spiroSessionSummary.sessionGradingSummary.final,
                studyParameters?.minimumTestCount,
                studyParameters?.maximumTestCount,
                studyParameters?.minFvcSessionGrading,
                studyParameters?.minFev1SessionGrading
            )
            // The status is attached here, before the branch, so both paths start from a summary
            // that already carries it.
            val sessionSummary = spiroSessionSummary.copy(sessionStatus = sessionStatus)
            // The adjusting path produces one TestValue per input test, then restores the raw
            // arrays by index; spiroSession.tests[index] assumes the summary has no more tests
            // than the input.
            if (processingParameters.adjustVtGraphAndFet) {
                // 如果需要修正 VT 圖與 FET，則從新計算每個 test 的 VT 圖與 FET，並根據結果更新
                val adjustedTestsValues = applyVtGraphAdjustment(sessionSummary, spiroSession)
                    .mapIndexed { index, testValue ->
                        testValue.copy(
                            rawForcedExhaleFlowArray = spiroSession.tests[index].rawForcedExhaleFlowArray,
                            rawForcedInhaleFlowArray = spiroSession.tests[index].rawForcedInhaleFlowArray,
                            rawDeepInhaleFlowArray = spiroSession.tests[index].rawDeepInhaleFlowArray,
                        )
                    }
                // makeTest rewrites durationExhale and durationTotal per test, so the durations in
                // bestMeasuredValues from the original computation would no longer match the
                // tests; they are copied again from the tests the feedback marks as best.
                sessionSummary.copy(testsValues = adjustedTestsValues, sessionStatus = sessionStatus).let {
                    if (it.feedback.final.bestTestIndex != null && it.feedback.calculated.bestTestIndex != null) {
                        // Final and calculated best indices are read separately and may point to
                        // different tests, for example final 2 and calculated 0, so each side
                        // takes its own durations.
                        val finalBestTestValues =
                            it.testsValues[it.feedback.final.bestTestIndex ?: 0].measuredValues
                        val calculatedBestTestValues =
                            it.testsValues[it.feedback.calculated.bestTestIndex ?: 0].measuredValues
                        it.copy(
                            bestMeasuredValues = it.bestMeasuredValues.copy(
                                calculated = it.bestMeasuredValues.calculated.copy(
                                    durationExhale = calculatedBestTestValues.durationExhale,
                                    durationInhale = calculatedBestTestValues.durationInhale,
                                    durationTotal = calculatedBestTestValues.durationTotal,
                                ),
                                final = it.bestMeasuredValues.final.copy(
                                    durationExhale = finalBestTestValues.durationExhale,
                                    durationInhale = finalBestTestValues.durationInhale,
                                    durationTotal = finalBestTestValues.durationTotal,
                                ),
                            )
                        )
                    } else {
                        // If either best index is null, no durations are copied and the best
                        // values keep their original numbers.
                        it
                    }
                }
            } else {
                // 如果不需修正 VT 圖與 FET，則只過濾回饋並附上原始流量陣列
                sessionSummary.copy(
                    testsValues = filterFeedback(
                        sessionSummary,
                        spiroSession.sessionType == SessionType.REGULAR,
                    ).mapIndexed { index, testValue ->
                        testValue.copy(
                            rawForcedExhaleFlowArray = spiroSession.tests[index].rawForcedExhaleFlowArray,
                            rawForcedInhaleFlowArray = spiroSession.tests[index].rawForcedInhaleFlowArray,
                            rawDeepInhaleFlowArray = spiroSession.tests[index].rawDeepInhaleFlowArray,
                        )
                    },
                    sessionStatus = sessionStatus
                )
            }
        } catch (e: BaseNuvoCompException) {
            // 已知錯誤
            emptySpiroSessionSummary(spiroSession).copy(
                errors = listOf(
                    NuvoCompError(
                        400,
                        e.type,
                        e.message,
                        e.stackTraceToString()
                    )
                )
            )
        } catch (e: Exception) {
            // Any other Exception becomes a 500 record of type UNKNOWN; a null message is replaced
            // with an empty string so the record always carries text.
            emptySpiroSessionSummary(spiroSession).copy(
                // 未知錯誤
                errors = listOf(
                    NuvoCompError(
                        500,
                        NuvoCompExceptionType.UNKNOWN,
                        e.message ?: "",
                        e.stackTraceToString()
                    )
                )
            )
        }
    }

    @Throws(
        ErrorHandlingException::class,
        MalformedArrayException::class,
        NumericsException::class,
        SessionGradingException::class,
        SpiroArrayException::class,
        SpiroSessionException::class,
        SpiroTestException::class
    )
    /**
     * Rebuilds each test in turn, then runs the result through filterFeedback. A test with no raw
     * exhale flow only gets estimatedFet set to ten times its VT exhale volume point count, for
     * example 250 points gives 2500. A test with raw flow gets a time value, and if it is
     * positive, TimeHelper.chooseBetterVtArray picks the VT arrays that makeTest builds on.
     */
    private fun applyVtGraphAdjustment(
        spiroSessionSummary: SpiroSessionSummary,
        spiroSession: SpiroSession
    ): List<TestValue> {
        // 處理每個 test，選擇更好的 VT 圖和 FET
        val adjustedTestsValues = spiroSessionSummary.testsValues.mapIndexed { i, testValue ->
            val test = spiroSession.tests[i]
            // A null VT volume array counts as zero points, so estimatedFet becomes 0.
            if (test.rawForcedExhaleFlowArray.isEmpty()) {
                // 沒有 raw_forced_exhale_flow_array -> 根據 VT 圖的長度得到 FET
                testValue.copy(estimatedFet = (testValue.vtPlotForcedExhaleVolumeArray?.size ?: 0) * 10)
            } else {
                // 沒有 deep inhale 資料時由原始流量計算時間，否則以每筆 10 ms 估算
                val time = if (testValue.deepInhaleFlowArray.isNullOrEmpty()) {
                    // With no deep inhale data, the time comes from TimeHelper.calculateTime over
                    // the raw exhale flow samples.
                    TimeHelper.calculateTime(test.rawForcedExhaleFlowArray.toTypedArray())
                } else {
                    // With deep inhale data present, the time is 10 per raw sample, for example
                    // 600 samples gives 6000.
                    test.rawForcedExhaleFlowArray.size * 10
                }
                // A time of zero or less leaves the test exactly as computed. Otherwise the
                // returned flag usedRaw tells makeTest whether the chosen arrays came from the raw
                // flow, which decides where its back-extrapolation offset comes from.
                if (time > 0) {
                    // 可以計算 fet
                    val (
                        baseTimeArray,
                        volumeArray,
                        usedRaw
                    ) = TimeHelper.chooseBetterVtArray(
                        time,
                        test.rawForcedExhaleFlowArray,
                        testValue.forcedExhaleFlowArray ?: emptyList(),
                        testValue.vtPlotForcedExhaleTimeArray ?: emptyList(),
                        testValue.vtPlotForcedExhaleVolumeArray ?: emptyList()
                    )
                    // 使用 makeTest {} 方法處理該 test
                    makeTest(i, spiroSession, time, testValue, usedRaw, baseTimeArray, volumeArray)
                } else {
                    // 無法計算 fet，保持原樣
                    testValue
                }
            }
        }

        // 可以使用調整後的資料來得到最終的區塊
        return filterFeedback(
            spiroSessionSummary.copy(testsValues = adjustedTestsValues),
            spiroSession.sessionType == SessionType.REGULAR
        )
    }

    @Throws(
        ErrorHandlingException::class,
        MalformedArrayException::class,
        NumericsException::class,
        SessionGradingException::class,
        SpiroArrayException::class,
        SpiroSessionException::class,
        SpiroTestException::class
    )
    /**
     * Rebuilds one test's VT plot and durations. The exhale time axis starts at the
     * back-extrapolated start time. The inhale curve is moved to begin where the exhale curve ends
     * in both time and volume. durationExhale is time converted from milliseconds to seconds, and
     * the unmodified exhale arrays are kept in the original fields.
     */
    private fun makeTest(
        index: Int,
        spiroSession: SpiroSession,
        time: Int,
        test: TestValue,
        usedRaw: Boolean,
        baseTimeArray: List<Double>,
        volumeArray: List<Double>
    ): TestValue {
        // 從 test 中獲取 back_extrapolated_start_time_in_s
        // 參考 session 的計算
        val backPropagationOffset = if (usedRaw) {
            // When the raw array was chosen, the offset must match raw data, so every test's
            // processed exhale flow is replaced by its raw flow and the whole session is computed
            // again. This repeats a full session computation for each test that used raw data.
            val testsToCalculateBackPropagation = spiroSession.tests.map { t ->
                t.copy(forcedExhaleFlowArray = t.rawForcedExhaleFlowArray)
            }

            val session = spiroSession.copy(
                tests = testsToCalculateBackPropagation,
            ).toDomain()

            // A missing test at this index, or a null start time, gives an offset of 0.0, which
            // leaves the time axis unshifted.
            SpiroSessionSummary.fromDomain(
                session.computeSessionSummaryAts2019()
            ).testsValues.getOrNull(index)?.measuredValues?.backExtrapolatedStartTimeInS ?: 0.0
        } else {
            // Without raw data, the offset computed with the session's existing flow arrays is
            // reused.
            test.measuredValues.backExtrapolatedStartTimeInS ?: 0.0
        }

        // Logged at debug level. The exhale time axis below uses only the length of baseTimeArray,
        // not its values: point i becomes i * 0.01 - offset, so an offset of 0.05 gives -0.05,
        // -0.04 and -0.03.
        Napier.d("backPropagationOffset: $backPropagationOffset")

        // 更新 volumeArray 和 baseTimeArray
        val correctedBaseTimeArray =
            baseTimeArray.mapIndexed { i, _ -> i * 0.01 - backPropagationOffset }
        val correctedVolumeArray = volumeArray
        // Empty arrays give end values of 0.0, so the inhale curve is then placed at time 0 and
        // joined at volume 0.
        val baseTimeArrayEnd = correctedBaseTimeArray.lastOrNull() ?: 0.0
        val volumeArrayEnd = correctedVolumeArray.lastOrNull() ?: 0.0
        // This is the vertical shift that makes the inhale curve start at the exhale end volume:
        // an inhale start of 3.2 and an exhale end of 3.0 give 0.2, and subtracting it moves the
        // first inhale point to 3.0.
        val flowOffset = (test.vtPlotForcedInhaleVolumeArray?.firstOrNull() ?: 0.0) - volumeArrayEnd
        // 更新 vtPlotForcedInhaleTimeArray 和 vtPlotForcedInhaleVolumeArray
        val correctedInhaleTimeArray =
            test.vtPlotForcedInhaleTimeArray?.mapIndexed { i, _ -> i * 0.01 + baseTimeArrayEnd }
        // Null inhale arrays stay null. The inhale time axis restarts at the exhale end, for
        // example 2.5, 2.51 and 2.52, so its first point shares a time with the last exhale point.
        val correctedInhaleVolumeArray =
            test.vtPlotForcedInhaleVolumeArray?.map { volume -> volume - flowOffset }

        // 更新 measuredValues 中的 durationExhale 和 durationTotal
        val durationExhale = time / 1000.0 // 用 time 計算 durationExhale
        // A missing inhale duration counts as 0.0, so durationTotal then equals durationExhale; a
        // time of 6000 gives 6.0 for both.
        val durationInhale = test.measuredValues.durationInhale ?: 0.0
        val durationTotal = durationExhale + durationInhale // 更新 durationTotal

        // 使用 copy 更新 measuredValues 中的 durationExhale、durationInhale 和 durationTotal
        val updatedMeasuredValues = test.measuredValues.copy(
            durationExhale = durationExhale,
            durationInhale = durationInhale,
            durationTotal = durationTotal
        )

        // 使用 copy 更新 testValue 的 fetInMs、measuredValues 與 VT 圖，並保留原本的呼氣 VT 圖
        return test.copy(
            measuredValues = updatedMeasuredValues,
            estimatedFet = time,
            vtPlotForcedExhaleTimeArray = correctedBaseTimeArray,
            vtPlotForcedExhaleVolumeArray = correctedVolumeArray,
            vtPlotForcedInhaleVolumeArray = correctedInhaleVolumeArray,
            vtPlotForcedInhaleTimeArray = correctedInhaleTimeArray,
            originalVtPlotForcedExhaleVolumeArray = test.vtPlotForcedExhaleVolumeArray,
            originalVtPlotForcedExhaleTimeArray = test.vtPlotForcedExhaleTimeArray
        )
    }

    /**
     * For REGULAR sessions, narrows each test's fev1 and fvc errors and warnings to the codes in a
     * fixed set; the other feedback and all other test fields are kept. For any other session type
     * the list is returned unchanged.
     */
    private fun filterFeedback(
        spiroSessionSummary: SpiroSessionSummary,
        exhaleOnly: Boolean,
    ): List<TestValue> {
        return if (exhaleOnly) {
            // The code set is rebuilt for each test. Matching is exact string equality, so "EFE"
            // and "EFEp" are separate entries and a code differing only in case is dropped.
            spiroSessionSummary.testsValues.map { testValue ->
                val errorCodes = setOf(
                    "BEV",
                    "XRT",
                    "TTP",
                    "CO1",
                    "GC1",
                    "COX",
                    "GCN",
                    "GCX",
                    "VAR",
                    "15S",
                    "XPL",
                    "P15",
                    "EFE",
                    "EFEp",
                    "XFR",
                    "XVR",
                    "ROS",
                    "\u2206FV"
                )
                // Errors and warnings go through the same filter, so an unlisted code is removed
                // whether it was reported as an error or as a warning.
                val updatedFev1 = testValue.feedback.fev1.copy(
                    errors = testValue.feedback.fev1.errors.filter { error ->
                        error.code in errorCodes
                    },
                    warnings = testValue.feedback.fev1.warnings.filter { warning ->
                        warning.code in errorCodes
                    }
                )
                val updatedFvc = testValue.feedback.fvc.copy(
                    errors = testValue.feedback.fvc.errors.filter { error ->
                        error.code in errorCodes
                    },
                    warnings = testValue.feedback.fvc.warnings.filter { warning ->
                        warning.code in errorCodes
                    }
                )
                val updatedFeedback =
                    testValue.feedback.copy(fev1 = updatedFev1, fvc = updatedFvc)
                // Only the feedback is replaced; measured values and the arrays set earlier pass
                // through unchanged.
                testValue.copy(feedback = updatedFeedback)
            }
        } else {
            // Non-REGULAR sessions keep all feedback entries.
            spiroSessionSummary.testsValues
        }
    }

    /**
     * Computes predicted values from patient data alone, with no session or test input. Unlike
     * calculate, it catches nothing, so a failure in conversion or computation reaches the caller.
     */
    fun calculatePredictedValues(
        patient: PatientInformation,
    ): HumanPredictedValue {
        val domainPatient = patient.toDomain()

        val humanValues = domainPatient.computeHumanValues()

        return com.callefen.sdk.analysis.knuvocomp.api.output.humanValues.HumanPredictedValue.fromDomain(
            humanValues.predicted_values
        )
    }

    /**
     * Builds the summary returned on failure: no test values, default details for both entries of
     * each section, and empty lists. Only the patient's age, height, weight, ethnicity and sex are
     * copied from the input, so callers can still see who the session was for. The version field
     * is a fixed string.
     */
    private fun emptySpiroSessionSummary(spiroSession: SpiroSession): SpiroSessionSummary {
        return SpiroSessionSummary(
            testsValues = listOf(),
            feedback = Feedback(
                FeedbackDetail(),
                FeedbackDetail(),
            ),
            bestMeasuredValues = BestMeasuredValue(
                BestMeasuredValueDetail(),
                BestMeasuredValueDetail(),
            ),
            relativeToPredictedValues = RelativeToPredictedValue(
                RelativeToPredictedValueDetail(
                    gli2012 = Gli2012PredictedValue(),
                    hankinson1999 = Hankinson1999PredictedValue(),
                    quanjer1993 = Quanjer1993PredictedValue(),
                ),
                RelativeToPredictedValueDetail(
                    gli2012 = Gli2012PredictedValue(),
                    hankinson1999 = Hankinson1999PredictedValue(),
                    quanjer1993 = Quanjer1993PredictedValue(),
                ),
            ),
            InterpretationSummary(
                InterpretationSummaryDetail(
                    nextSteps = listOf(),
                ),
                InterpretationSummaryDetail(
                    nextSteps = listOf(),
                ),
            ),
            sessionGradingSummary = SessionGradingSummary(
                SessionGradingSummaryDetail(),
                SessionGradingSummaryDetail(),
            ),
            lungAge = LungAge(),
            humanValues = HumanValue(
                humanDetail = HumanDetail(
                    spiroSession.patient.age,
                    spiroSession.patient.heightInCm,
                    spiroSession.patient.weightInKg,
                    null,
                    spiroSession.patient.ethnicity,
                    spiroSession.patient.sex,
                ),
                predictedValues = HumanPredictedValue(
                    gli2012 = HumanGli2012PredictedValue(),
                    hankinson1999 = HumanHankinson1999PredictedValue(),
                    quanjer1993 = HumanQuanjer1993PredictedValue(),
                ),
                predictedCoordinates = listOf(),
            ),
            errors = listOf(),
            analysisEngineVersion = "3.6.3"
        )
    }
}
