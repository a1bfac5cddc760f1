/*
 * Holds one test's figures for the detail screen: its measured values and percents, plus the
 * acceptability, two graph lines and feedback codes taken from its session.
 */
package com.callefen.spirometry.measurement.feature.detail

import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.airnext.model.SpirometryTestPercent
import com.callefen.spirometry.measurement.feature.graph.GraphPoint
import com.callefen.spirometry.measurement.feature.result.TestResultError
import java.util.Date

/**
 * Numeric fields default to 0, and dateTaken defaults to the time of construction. Duration is the
 * only var field.
 */
data class SpirometrySessionTest(
    val fvc: Float = 0.0f,
    val fev1: Float = 0.0f,
    val fev1OverFvc: Float = 0.0f,
    val pef: Float = 0.0f,
    var duration: Float = 0.0f,
    val percents: SpirometryTestPercent,
    val dateTaken: Date = Date(),
    val acceptability: SpirometrySession.TestAcceptability?,
    val combinedFlowVolumeGraphLine: List<GraphPoint>,
    val combinedVolumeTimeGraphLine: List<GraphPoint>,
    val feedbackCodes: List<TestResultError>,
)
