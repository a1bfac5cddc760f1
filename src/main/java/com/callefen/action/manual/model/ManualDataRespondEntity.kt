/*
 * Mirrors the request wrapper with the same entity types, so a reply can be read into the classes
 * the request was built from.
 */
package com.callefen.action.manual.model

import com.google.gson.annotations.SerializedName

/**
 * Only the JSON keys differ from the request wrapper, each ending in Response, such as
 * spo2Response for spo2.
 */
data class ManualDataRespondEntity(
    @SerializedName("bloodPressureResponse")
    val bloodPressure: ManualDataBPEntity? = null,

    @SerializedName("heartRateResponse")
    val heartRate: HeartRateEntity? = null,

    @SerializedName("heightHistoryResponse")
    val height: HeightEntity? = null,

    @SerializedName("spo2Response")
    val spo2: SpO2Entity? = null,

    @SerializedName("weightHistoryResponse")
    val weight: WeightEntity? = null,

    @SerializedName("temperatureResponse")
    val temperature: TemperatureEntity? = null
)
