package com.callefen.aria.data.spirometry.model

import com.callefen.aria.data.spirometry.entity.PredictedValue
import com.callefen.aria.data.spirometry.sessiongrading.SessionGrading

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Age, height and
 * weight default to zero and bestTest to an empty SpirometryTest, not null, so an unset value
 * reads as zero or empty unless null is passed. Equality and copy() cover only these constructor
 * properties.
 */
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
