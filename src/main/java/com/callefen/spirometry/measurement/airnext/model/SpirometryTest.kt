/*
 * Describes one spirometry test: firmware readings, top-level values, optional flow data,
 * percentages and its date.
 */
package com.callefen.spirometry.measurement.airnext.model

import com.callefen.sdk.airnext.device.Ats2019FlowData
import com.callefen.sdk.airnext.device.Ats2019SummaryData
import java.util.Date

/**
 * Defaults give zeros, null flow data, all-null percentages and the creation time; only duration
 * is a var.
 */
data class SpirometryTest(
    val firmwareMeasurements: FirmwareMeasurements = FirmwareMeasurements(),
    val fvc: Float = 0f,
    val fev1: Float = 0f,
    val pef: Float = 0f,
    val fev1OverFvc: Float = 0f,
    val flowData: Ats2019FlowData? = null,
    var duration: Float = 0f,
    val percents: SpirometryTestPercent = SpirometryTestPercent(null, null, null, null),
    val dateTaken: Date = Date()
) {
    /**
     * Copies nine summary fields positionally into the firmware readings; top-level fvc, fev1, pef
     * and ratio stay zero.
     */
    constructor(summary: Ats2019SummaryData, flowData: Ats2019FlowData?) : this(
        firmwareMeasurements = FirmwareMeasurements(
            summary.fvcMeasuredDevice,
            summary.fev1MeasuredDevice,
            summary.pefMeasuredDevice,
            summary.fiv1MeasuredDevice,
            summary.pifMeasuredDevice,
            summary.pif2MeasuredDevice,
            summary.pef2MeasuredDevice,
            summary.deepInhaleHesitation,
            summary.rawHex
        ),
        flowData = flowData
    )
}
