/*
 * Refreshes the shared reward count when the event handler fires, but only while the rewards
 * feature is enabled.
 */
package com.callefen.reward.repository

import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.system.ApplicationEventHandler
import com.callefen.common.util.system.ApplicationEventPublisher
import com.callefen.start.appstart.AppStartRepository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher

@Singleton
class RewardRecheckOnResumeUseCase @Inject constructor(
    @CoroutineModule.IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    applicationEventPublisher: ApplicationEventPublisher,
    private val appStartRepository: AppStartRepository,
    private val rewardRepository: RewardRepository,
) {
    /**
     * reload is passed as the callback the handler runs, together with the IO dispatcher.
     */
    private val eventHandler = ApplicationEventHandler(
        ioDispatcher,
        applicationEventPublisher,
        ::reload
    )

    init {
        // Registration happens in init, so listening begins as soon as the singleton is first
        // constructed.
        eventHandler.listen("reward count")
    }

    internal suspend fun reload() {
        // The feature flag is checked on every reload, and no network call is made while it is
        // off.
        if (!appStartRepository.getFeatures().enableRewards) return

        rewardRepository.updateRewardCount()
    }
}
