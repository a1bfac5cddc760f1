package com.callefen.aria

import com.callefen.aria.feature.debug.DebugFlagInteractor
import com.callefen.chat.data.ChatRecheckOnResumeUseCase
import com.callefen.home.repository.ReloadHomeOnResumeUseCase
import com.callefen.reward.repository.RewardRecheckOnResumeUseCase
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Only one instance exists for the whole app. Dagger injects the debug flags first, so they are
 * restored before the resume use cases (the chat reads its flag when built).
 */
@Singleton
class ComponentStarter @Inject constructor(
    private val debugFlags: DebugFlagInteractor,
    private val rewardRecheckOnResumeUseCase: RewardRecheckOnResumeUseCase,
    private val chatMonitor: ChatRecheckOnResumeUseCase,
    private val homeMonitor: ReloadHomeOnResumeUseCase,
)
