/*
 * Bundles readings of several kinds into one Gson-mapped request, where any subset may be filled
 * and the rest stay null.
 */
package com.callefen.action.manual.model

import com.google.gson.annotations.SerializedName

/**
 * Each property is written under a key ending in Request, such as weightHistoryRequest for weight.
 */
data class ManualDataEntity(
    @SerializedName("bloodPressureRequest")
    val bloodPressure: ManualDataBPEntity? = null,
    @SerializedName("heartRateRequest")
    val heartRate: HeartRateEntity? = null,
    @SerializedName("heightHistoryRequest")
    val height: HeightEntity? = null,
    @SerializedName("spo2Request")
    val spo2: SpO2Entity? = null,
    @SerializedName("weightHistoryRequest")
    val weight: WeightEntity? = null,
    @SerializedName("temperatureRequest")
    val temperature: TemperatureEntity? = null
)
