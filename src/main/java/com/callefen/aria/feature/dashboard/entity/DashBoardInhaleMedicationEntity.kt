/*
 * Describes one medication's inhale record: its last session and sync times as strings, plus its
 * list of per-period counts.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so any of these keys may be absent.
 */
data class DashBoardInhaleMedicationEntity(
    @SerializedName("medication") val medication: String? = null,
    @SerializedName("last_session_time") val lastSessionTime: String? = null,
    @SerializedName("last_sync_time") val lastSyncTime: String? = null,
    @SerializedName("periods") val periods: MutableList<DashBoardInhaleDayEntity> = mutableListOf()
)
