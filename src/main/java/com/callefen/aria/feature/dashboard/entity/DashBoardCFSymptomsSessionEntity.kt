/*
 * Carries one symptoms session that Gson fills from JSON, keeping both creation timestamps as
 * unparsed strings.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null and has no default, so each JSON record is expected to supply all
 * seven keys.
 */
data class DashBoardCFSymptomsSessionEntity(
    @SerializedName("created_at_utc") val createdAtUTC: String,
    @SerializedName("created_at_tz") val createdAtTz: String,
    @SerializedName("cfq_cough_mucus") val cfqCoughMucus: Int,
    @SerializedName("cfq_mucus_mostly") val cfqMucusMostly: Int,
    @SerializedName("cfq_congested_chest") val cfqCongestedChest: Int,
    @SerializedName("cfq_trouble_breathing") val cfqTroubleBreathing: Int,
    @SerializedName("cfq_cough_during_day") val cfqCoughDuringDay: Int,
)
