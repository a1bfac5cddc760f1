/*
 * Holds one inhaler session's payload as Gson reads it from JSON, split by its own comments into
 * metadata, metrics and raw samples. Each @SerializedName binds a snake_case JSON key to a
 * property, and several keys get a different Kotlin name, such as has_spacer to spacer, error_type
 * to error and sample_frequency to arraySampleFrequency.
 */
package com.callefen.aoslib.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter is nullable and defaults to null, so a key absent from the JSON stays null and
 * callers must null-check each field. Because all parameters have defaults, Kotlin also emits a
 * no-argument constructor that Gson can use. Head tilt, hard press, soft press and each sample are
 * parsed into their own entity types.
 */
data class InhalerSessionContentEntity(

    /*
        Metadata
     */
    @SerializedName("battery_voltage") val batteryVoltage: Float? = null,
    @SerializedName("false_wakeup_count") val falseWakeupCount: Int? = null,
    @SerializedName("measurement_type") val measurementType: String? = null,
    @SerializedName("pcb_temperature") val pcbTemperature: Float? = null,

    @SerializedName("prime_count") val primeCount: Int? = null,

    @SerializedName("has_spacer") val spacer: Boolean? = null,

    @SerializedName("measurement_source") val source: String? = null,
    @SerializedName("reset") val reset: Boolean? = null,

    @SerializedName("rtc_not_set") val realTimeClockNotSet: Boolean? = null,

    @SerializedName("wrong_password") val wrongPassword: Boolean? = null,

    /*
        Metrics
     */
    @SerializedName("duration") val duration: Float? = null,
    @SerializedName("error_type") val error: String? = null,

    @SerializedName("head_tilt") val headTiltVec: InhalerSessionHeadTiltEntity? = null,
    @SerializedName("inclination_angle") val inclinationAngle: Int? = null,

    @SerializedName("peak_flow_time") val peakFlowTime: Float? = null,
    @SerializedName("pip") val pip: Float? = null,
    @SerializedName("valley_flow") val valleyFlow: Float? = null,
    @SerializedName("valley_time") val valleyTime: Float? = null,
    @SerializedName("volume") val volume: Float? = null,

    @SerializedName("hard_press") val hardPress: InhalerSessionHardPressEntity? = null,
    @SerializedName("soft_press") val softPress: InhalerSessionSoftPressEntity? = null,

    /*
        Raw Data
     */
    @SerializedName("sample_frequency") val arraySampleFrequency: Int? = null,
    @SerializedName("samples") val samples: List<InhalerSessionSampleEntity>? = null,
)
