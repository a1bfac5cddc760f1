/*
 * Gathers what a rewards button needs by forwarding to injected collaborators: whether rewards are
 * enabled, a live reward count, and navigation to the detail screen.
 */
package com.callefen.reward

import com.callefen.navigation.RouteNavigator
import com.callefen.reward.repository.RewardRepository
import com.callefen.start.appstart.AppStartRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

@Singleton
class RewardButtonUseCase @Inject constructor(
    private val appStartRepository: AppStartRepository,
    private val routeNavigator: RouteNavigator,
    private val rewardRepository: RewardRepository
) {
    fun rewardEnabled(): Boolean = appStartRepository.getFeatures().enableRewards
    /**
     * The getter reads the repository's flow on each access rather than storing it.
     */
    val observeCount: StateFlow<Int>
        get() = rewardRepository.rewardCount

    fun navigate() {
        routeNavigator.navigateTo(RewardDetailRoute)
    }
}
