/*
 * Gson payload for reward progress, where only subtitleStart is declared nullable.
 */
package com.callefen.reward.progress

import com.google.gson.annotations.SerializedName

data class RewardProgressEntity(
    @SerializedName("subtitleStart")
    val subtitleStart: String?,
    @SerializedName("progress")
    val progress: Float,
    @SerializedName("icon")
    val icon: String,
)
