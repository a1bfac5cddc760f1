/*
 * Holds one device record whose fields map to snake_case JSON keys through Gson's SerializedName.
 */
package com.callefen.ixrovik.settings.data

import com.google.gson.annotations.SerializedName

/**
 * Every field except batteryLevel has a default, so Kotlin callers must always pass batteryLevel.
 */
data class IxrovikInfoEntity(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("firmware_version") val firmwareVersion: String? = null,
    @SerializedName("medication") val medication: String? = "",
    @SerializedName("serial_number") val serialNumber: String = "",
    @SerializedName("last_log_id") val lastLogId: Int? = null,
    @SerializedName("last_sync") val lastSync: String? = "",
    @SerializedName("battery_level") val batteryLevel: Int,
    @SerializedName("model") val model: String? = ""
)
