/*
 * Extension helpers read a result's calculated tests: the last, selected or best test, their FVC
 * and FEV1 percent-predicted rounded to Int, trial-count checks, and graph data built from each
 * test's processed array.
 */
@file:JvmName("MeasurmentResultKt")

package com.callefen.aria.data.spirometry.model

import com.callefen.aria.data.spirometry.Constants
import kotlin.math.roundToInt

fun MeasurmentResult.getLastPercentFVC():Int {
    return getPercentFVC(getLastTest())
}

fun MeasurmentResult.getLastPercentFEV1():Int {
    return getPercentFEV1(getLastTest())
}

/**
 * With no tests yet, returns an empty default TestValue instead of failing.
 */
fun MeasurmentResult.getLastTest(): TestValue {
    return calculatedSession.testValues.lastOrNull() ?:TestValue()
}

fun MeasurmentResult.getSelectedPercentFEV1(selectedIndex: Int):Int {
    return getPercentFEV1(getSelectedTest(selectedIndex))
}

fun MeasurmentResult.getSelectedPercentFVC(selectedIndex: Int):Int {
    return getPercentFVC(getSelectedTest(selectedIndex))
}

/**
 * Unlike getLastTest, an index outside testValues throws IndexOutOfBoundsException.
 */
fun MeasurmentResult.getSelectedTest(selectedIndex: Int): TestValue {
    return calculatedSession.testValues[selectedIndex]
}

fun MeasurmentResult.getBestPercentFVC():Int {
    return getPercentFVC(getBestTest())
}

fun MeasurmentResult.getBestPercentFEV1():Int {
    return getPercentFEV1(getBestTest())
}

fun MeasurmentResult.isMeasurementSessionInProgress() = this.calculatedSession.testValues.size > 0

fun MeasurmentResult.shouldShowBestResultButton() = this.calculatedSession.testValues.size > 1

/**
 * Uses ==, so this is true only at exactly the maximum count.
 */
fun MeasurmentResult.isMaximalTestsReached() = calculatedSession.testValues.size == Constants.Spirometry.MAX_NO_OF_TRIALS

/**
 * roundToInt rounds halves up, e.g. 84.5 becomes 85, and throws on NaN.
 */
private fun getPercentFVC(testValue: TestValue) = testValue.percentPredicted.fvc.roundToInt()


private fun getPercentFEV1(testValue: TestValue) = testValue.percentPredicted.fev1.roundToInt()

fun MeasurmentResult.getBestTest(): TestValue {
    return calculatedSession.sessionValue
}

/**
 * Curves keep testValues order, so selectedIndex points at the same test; overWrittenIndexes keeps
 * its empty default.
 */
fun MeasurmentResult.generateGraphData(selectedIndex: Int, shouldShowResult: Boolean): GraphUiModel {
    val flowArrays = calculatedSession.testValues.map { it.processedArray }
    return GraphUiModel(flowArrays, selectedIndex, shouldShowResult, calculatedSession.sessionValue.bestUsability)
}
