/*
 * Immutable record of a device with helpers that compare its last sync time and battery level
 * against new readings, and return changed copies instead of mutating the instance.
 */
package com.callefen.ixrovik.settings.model

import java.util.Date

data class IxrovikInfo(
    val id: String = "",
    val serialNumber: String = "",
    val firmwareVersion: String = "",
    val medication: String = "",
    val name: String = "",
    val batteryLevel: Int = 0,
    val lastLogId: Int? = null,
    val lastSyncTime: Date? = null,
    val type: String = "Ixrovik",
    val model: String = ""
) {
    companion object {
        const val notReadBattery = 0xFF
        val EMPTY = IxrovikInfo()
    }

    fun sameTime(other: Date?): Boolean {
        // Equal only when both dates exist and carry the same millisecond value, so two nulls do
        // not count as the same time.
        return lastSyncTime != null && other != null && lastSyncTime.time == other.time
    }

    /**
     * A null on either side gives false rather than throwing.
     */
    fun after(other: Date?): Boolean {
        if (other == null) return false
        if (lastSyncTime == null) return false
        return lastSyncTime.after(other)
    }

    fun differentBattery(otherBatteryLevel: Int): Boolean {
        // Negative values and notReadBattery count as no reading: 0xFF against a stored 40 gives
        // false, 55 against 40 gives true, and 40 against 40 gives false.
        return otherBatteryLevel >= 0 && otherBatteryLevel != notReadBattery && otherBatteryLevel != batteryLevel
    }

    fun withBattery(batteryLevelTo: Int): IxrovikInfo {
        return copy(
            batteryLevel = batteryLevelTo
        )
    }

    fun withLastLog(lastLog: Int): IxrovikInfo {
        return copy(
            lastLogId = lastLog
        )
    }


}
