/*
 * Suspending extension that delegates straight to the reward repository's updateRewardCount.
 */
package com.callefen.aria.feature.main.prefetch

internal suspend fun UserActionRepository.updateRewardCountReward() {
    rewardRepository.updateRewardCount()
}
