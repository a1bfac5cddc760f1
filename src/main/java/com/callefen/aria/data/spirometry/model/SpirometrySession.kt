/*
 * Describes one spirometry session, with its trials and the patient and device details recorded at
 * the time, and derives display values from it. The best result is sessionValue unless
 * overWrittenBestId is set. In that case the matching trial is used, and percent-predicted figures
 * are recomputed from the selected values against predictedValue. The number of trials decides
 * whether measuring is in progress, has hit its limit, or offers a best-result button.
 * generateGraphData turns the trials into a GraphUiModel and marks excluded trials by position.
 */
package com.callefen.aria.data.spirometry.model

import com.callefen.aria.data.spirometry.Constants
import com.callefen.aria.data.spirometry.entity.PredictedValue
import com.callefen.aria.data.spirometry.sessiongrading.SessionGrading
import kotlin.math.roundToInt

data class SpirometrySession(
    val id: String = "",
    val profileId: String = "",
    val sexAtTime: String? = null,
    val ethnicityAtTime: String? = null,
    val createdAtTime: String? = null,
    val ageAtTime: Float? = 0f,
    val heightAtTime: Int? = 0,
    val weightAtTime: Double? = 0.0,
    val geoHashAtTime: String? = null,
    val turbineTypeAtTime: String? = null,
    val deviceMacAddress: String? = null,
    val deviceFirmware: String? = null,
    val tests: List<SpirometryTest> = ArrayList(),
    val bestTest: SpirometryTest? = SpirometryTest(),
    val testType: String? = null,
    val appUnits: String? = null,
    val spirometerDeviceName: String? = null,
    val spirometerMacAddress: String? = null,
    val spirometerType: String? = null,
    val spirometerFirmware: String? = null,
    val sessionReasonOption: List<SessionReason>? = ArrayList(),
    val sessionReasonOther: String? = null,
    val notes: String = "",
    val sessionGrading: SessionGrading? = null,
    val sessionGradingDisplay: String? = null,
    val interpretationDisplay: String? = null,
    val testValues: List<TestValue> = ArrayList(),
    val sessionValue: TestValue = TestValue(),
    val predictedValue: PredictedValue? = null,
    val excludedTestsIds: List<String> = ArrayList(),
    val excludedBy: String? = null,
    val excludedAt: String? = null,
    val fvcSelected: Float = 0f,
    val fev1Selected: Float = 0f,
    val pef1Selected: Float = 0f,
    val fev1fvcSelected: Float = 0f,
    val overWrittenBestId: String? = null
) : HistorySession()

/**
 * isNullOrEmpty treats null and an empty id alike, so either one picks sessionValue.
 */
fun SpirometrySession.getBestTest() = overWrittenBestId.isNullOrEmpty().let {
    if (it) {
        sessionValue
    } else {
        getOverWrittenBestTest()
    }
}

/**
 * If no trial has the overwritten id, this falls back to sessionValue, so getBestTest returns a
 * TestValue in both branches.
 */
fun SpirometrySession.getOverWrittenBestTest() =
    testValues.firstOrNull { it.id == overWrittenBestId } ?: sessionValue

/**
 * With no trials this returns a fresh default TestValue, so callers never receive null.
 */
fun SpirometrySession.getLastTest() = testValues.lastOrNull() ?: TestValue()

/**
 * The check uses equality, so a list longer than MAX_NO_OF_TRIALS would not count as reached.
 */
fun SpirometrySession.isMaximalTestsReached() = testValues.size == Constants.Spirometry.MAX_NO_OF_TRIALS

fun SpirometrySession.isMeasurementSessionInProgress() = testValues.size > 0

fun SpirometrySession.shouldShowBestResultButton() = testValues.size > 1

fun SpirometrySession.getLastPercentFEV1() = getLastTest().getPercentFEV1()

fun SpirometrySession.getLastPercentFVC() = getLastTest().getPercentFVC()

fun SpirometrySession.getSelectedPercentFEV1(selectedIndex: Int) =
    getSelectedTest(selectedIndex).getPercentFEV1()

fun SpirometrySession.getSelectedPercentFVC(selectedIndex: Int) =
    getSelectedTest(selectedIndex).getPercentFVC()

/**
 * testValues is indexed directly, so an index outside 0 until testValues.size throws
 * IndexOutOfBoundsException; both getSelected percent helpers above go through this.
 */
fun SpirometrySession.getSelectedTest(selectedIndex: Int) = testValues[selectedIndex]

/**
 * roundToInt rounds a tie upward, so 84.5 gives 85, and it throws IllegalArgumentException on NaN.
 */
private fun TestValue.getPercentFEV1() = percentPredicted.fev1.roundToInt()

private fun TestValue.getPercentFVC() = percentPredicted.fvc.roundToInt()

fun SpirometrySession.getBestPercentFEV1(fev1fvcSelected: Float) =
    getBestPercentFEV1(getBestTest(), fev1fvcSelected)

fun SpirometrySession.getBestPercentFVC() = getBestPercentFVC(getBestTest())

// With an overwritten best test, the percentage is recomputed from the selected value against the predicted one.
fun SpirometrySession.getBestPercentFEV1(testValue: TestValue, fev1Selected: Float): Int =
    if (overWrittenBestId.isNullOrEmpty()) {
        // Example with an overwritten best: fev1Selected 2.4 against a predicted FEV1 of 3.0 gives
        // 2.4 / 3.0 * 100 = 80.
        testValue.percentPredicted.fev1.roundToInt()
    } else if (predictedValue != null) {
        (fev1Selected / predictedValue.predictedValues.fev1 * 100).roundToInt()
    } else {
        // Without predicted values no ratio can be formed, so 0 is returned.
        0
    }

/**
 * In the overwritten case this reads the session's own fvcSelected field, and testValue is used
 * only when no best is overwritten.
 */
fun SpirometrySession.getBestPercentFVC(testValue: TestValue): Int =
    if (overWrittenBestId.isNullOrEmpty()) {
        testValue.percentPredicted.fvc.roundToInt()
    } else if (predictedValue != null) {
        (fvcSelected / predictedValue.predictedValues.fvc * 100).roundToInt()
    } else {
        0
    }

fun SpirometrySession.generateGraphData(
    selectedIndex: Int,
    shouldShowResult: Boolean
): GraphUiModel {
    // curves keeps one entry per trial in testValues order, so its positions line up with
    // selectedIndex and overWrittenIndexes.
    val curves = testValues.map { it.processedArray }
    // This collects the positions of trials whose id is in excludedTestsIds, not the ids
    // themselves. Every other trial maps to null and is dropped.
    val excludedCurves = testValues.mapIndexedNotNull { index, testValue ->
        if (testValue.id in excludedTestsIds) {
            index
        } else {
            null
        }
    }

    return GraphUiModel(
        flowArrays = curves,
        selectedIndex = selectedIndex,
        shouldShowBestResult = shouldShowResult,
        bestUsable = if (overWrittenBestId.isNullOrEmpty()) {
            sessionValue.bestUsability
        } else {
            // With an overwritten best, usability is fixed to USABLE instead of being read from
            // sessionValue.
            Usability.USABLE
        },
        overWrittenIndexes = excludedCurves
    )
}
