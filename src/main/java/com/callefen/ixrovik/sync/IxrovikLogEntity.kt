/*
 * Holds one inhaler log in the form Gson writes, with each property bound to the JSON key named in
 * its annotation. Timestamps are kept as preformatted strings, and the nullable fields may be
 * null. optValue defaults to null when the object is built in Kotlin.
 */
package com.callefen.ixrovik.sync

import com.google.gson.annotations.SerializedName

/**
 * IxrovikLogMapper always fills logType, inhalationResult, orientationResult and physioParams,
 * using fallback names or an empty list when the source value is null.
 */
data class IxrovikLogEntity(
    @SerializedName("currentTime")
    val currentTime: String,
    @SerializedName("occurredAt")
    val occurredAt: String,
    @SerializedName("deviceSerialNumber")
    val deviceSerialNumber: String,
    @SerializedName("logTime")
    val logTime: String,
    @SerializedName("logId")
    val logId: Int,
    @SerializedName("logType")
    val logType: String,
    @SerializedName("utcOffsetInMilliseconds")
    val utcOffsetInMilliseconds: Int?,
    @SerializedName("inhalationResult")
    val inhalationResult: String,
    @SerializedName("orientationResult")
    val orientationResult: String,
    @SerializedName("physioParams")
    val physioParams: List<PhysioParamsEntity>,
    @SerializedName("eventId")
    val eventId: Int?,
    @SerializedName("backDate")
    val backDate: Long?,
    @SerializedName("flag")
    val flag: Int?,
    @SerializedName("isClockSet")
    val isClockSet: Boolean?,
    @SerializedName("isSync")
    val isSync: Boolean?,
    @SerializedName("isUtc")
    val isUtc: Boolean,
    @SerializedName("optValue")
    val optValue: Int? = null
)
