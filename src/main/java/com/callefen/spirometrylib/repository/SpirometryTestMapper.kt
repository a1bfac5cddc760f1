/*
 * Converts in-memory spirometry tests and their analyses into the Gson-annotated entity shapes.
 * The single-test overload builds each per-test entity. The pair and list overloads reuse it and
 * add an analysis serialized to a JSON string by SpiroSessionSummarySerializer. The session
 * overload maps tests only.
 */
package com.callefen.spirometrylib.repository

import com.callefen.common.util.toIsoLongNoSChangingToUTC
import com.callefen.sdk.analysis.knuvocomp.api.output.SpiroSessionSummarySerializer
import com.callefen.spirometry.measurement.airnext.model.SpirometrySession
import com.callefen.spirometry.measurement.airnext.model.SpirometryTest
import java.util.UUID

object SpirometryTestMapper {

    /**
     * Inside with, this.test is a SpirometryTest, so overload resolution picks the single-test map
     * rather than recursing into this one.
     */
    fun map(test: SpirometryTestAndAnalysis) = with(test) {
        SpirometryTestAndAnalysisAtsEntity(
            test = map(this.test),
            sessionSummaryJsonString = SpiroSessionSummarySerializer.serialize(analysis)
        )
    }

    fun map(from: SpirometryTest) = with(from) {
        // When flowData is null, every flow array falls back to an empty list, matching the
        // entity's non-null list fields.
        val forcedInhale = flowData?.forcedInhale ?: emptyList()
        val forcedExhale = flowData?.forcedExhale ?: emptyList()
        val deepInhale = flowData?.deepInhale ?: emptyList()
        val rawDeepInhale = flowData?.rawDeepInhale ?: emptyList()
        val rawForcedExhale = flowData?.rawForcedExhale ?: emptyList()
        val rawForcedInhale = flowData?.rawForcedInhale ?: emptyList()
        // Live flow is always sent as an empty list here and is never read from the test.
        val liveFlowArray = emptyList<Double>()
        val pef2Measured = firmwareMeasurements.pef2
        val pifMeasured = firmwareMeasurements.pif
        val pif2Measured = firmwareMeasurements.pif2
        val deepInhaleHesitation = firmwareMeasurements.deepInhaleHesitation
        val fvcMeasured = firmwareMeasurements.fvc
        val fev1Measured = firmwareMeasurements.fev1
        val fiv1Measured = firmwareMeasurements.fiv1
        val pefMeasured = firmwareMeasurements.pef
        val performedAt = dateTaken.toIsoLongNoSChangingToUTC()
        // A new random UUID is made on every call, so mapping the same test twice yields two
        // different application ids.
        val applicationId = UUID.randomUUID().toString()
        // fev1fvc, fev6 and fef2575 are always written as 0.0f, while the other firmware values
        // are copied unchanged.
        SpirometryTestAtsEntity(
            forcedInhale = forcedInhale,
            forcedExhale = forcedExhale,
            rawForcedInhale = rawForcedInhale,
            rawForcedExhale = rawForcedExhale,
            rawDeepInhale = rawDeepInhale,
            deepInhale = deepInhale,
            liveFlowArray = liveFlowArray,
            pef2 = pef2Measured,
            pif = pifMeasured,
            pif2 = pif2Measured,
            deepInhaleHesitation = deepInhaleHesitation,
            fiv1 = fiv1Measured,
            fvc = fvcMeasured,
            fev1 = fev1Measured,
            fev1fvc = 0.0f,
            fev6 = 0.0f,
            fef2575 = 0.0f,
            pef = pefMeasured,
            performedAt = performedAt,
            applicationId = applicationId
        )
    }

    /**
     * Maps each test in session order; no analysis is attached to the result.
     */
    fun map(from: SpirometrySession): List<SpirometryTestAtsEntity> = from.tests.map { map(it) }

    fun map(from: List<SpirometryTestAndAnalysis>): SpirometryMultipleTestAndAnalysisAtsEntity {
        val atsEntities = from.map { map(it.test) }
        // Only the analysis of the last element is serialized, and an empty list makes last()
        // throw NoSuchElementException.
        val atsEntitySummary = SpiroSessionSummarySerializer.serialize(from.last().analysis)

        return SpirometryMultipleTestAndAnalysisAtsEntity(
            tests = atsEntities,
            sessionSummaryJsonString = atsEntitySummary
        )
    }
}
