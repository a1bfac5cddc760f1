/*
 * Holds one breathlessness session from the "data" array: id, answer, comments, an integer score,
 * a date and two creation-time strings, each bound by its Gson name.
 */
package com.callefen.aria.feature.dashboard.entity

import com.google.gson.annotations.SerializedName

data class DashBoardBreathlessnessSessionEntity(
    @SerializedName("answer")
    val answer: String,

    @SerializedName("comments")
    val comments: String,

    @SerializedName("date")
    val date: String,

    @SerializedName("created_at_utc")
    val createdAtUTC: String,


    @SerializedName("created_at_tz")
    val createdAtTz: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("score")
    val score: Int
)
