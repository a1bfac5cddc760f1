/*
 * Wraps one session record, holding device and time fields around the nested content payload.
 */
package com.callefen.aoslib.data.model

import com.google.gson.annotations.SerializedName

/**
 * Times stay as raw strings with no parsing here. occurred_at maps to timestamp and device_rtc
 * maps to realTimeClock.
 */
data class InhalerSessionEntity(
    @SerializedName("device_mac_address") val macAddress: String? = null,
    @SerializedName("occurred_at") val timestamp: String? = null,
    @SerializedName("current_time") val currentTime: String? = null,

    @SerializedName("device_rtc") val realTimeClock: String? = null,
    @SerializedName("content") val content: InhalerSessionContentEntity? = null
)
