/*
 * Carries a device serial number, its sync time under the JSON key lastSync, and that device's log
 * entities.
 */
package com.callefen.ixrovik.sync

import com.google.gson.annotations.SerializedName

data class IxrovikLogContainerEntity(
    @SerializedName("deviceSerialNumber")
    val deviceSerialNumber: String,
    @SerializedName("lastSync") val syncTime: String,
    @SerializedName("logs")
    val logs: List<IxrovikLogEntity>,
)
