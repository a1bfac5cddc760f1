/*
 * Domain model of reward progress, with a non-null subtitle start.
 */
package com.callefen.reward.progress

data class RewardProgress(
    val subtitleStart: String,
    val progress: Float,
    val icon: String,
)
