/*
 * Reward-info response whose available count feeds RewardRepository's reward count.
 */
package com.callefen.reward.repository

import com.google.gson.annotations.SerializedName

data class RewardInfoEntity(
    @SerializedName("available")
    val available: Int,
)
