/*
 * Builds ComponentStarter objects from a DebugFlagInteractor and three on-resume use cases, for
 * rewards, chat and home reloads. The constructor and create only keep the four providers. get
 * resolves them and forwards the results to newInstance, which calls the ComponentStarter
 * constructor. AriaApp_MembersInjector takes a Provider<ComponentStarter>, and this Factory can
 * serve as that provider.
 */
package com.callefen.aria;

import com.callefen.aria.feature.debug.DebugFlagInteractor;
import com.callefen.chat.data.ChatRecheckOnResumeUseCase;
import com.callefen.home.repository.ReloadHomeOnResumeUseCase;
import com.callefen.reward.repository.RewardRecheckOnResumeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentStarter_Factory implements Factory<ComponentStarter> {
  private final Provider<DebugFlagInteractor> debugFlagsProvider;

  private final Provider<RewardRecheckOnResumeUseCase> rewardRecheckOnResumeUseCaseProvider;

  /**
   * The names say monitor, but chatMonitorProvider and homeMonitorProvider supply
   * ChatRecheckOnResumeUseCase and ReloadHomeOnResumeUseCase respectively.
   */
  private final Provider<ChatRecheckOnResumeUseCase> chatMonitorProvider;

  private final Provider<ReloadHomeOnResumeUseCase> homeMonitorProvider;

  public ComponentStarter_Factory(
      Provider<DebugFlagInteractor> debugFlagsProvider,
      Provider<RewardRecheckOnResumeUseCase> rewardRecheckOnResumeUseCaseProvider,
      Provider<ChatRecheckOnResumeUseCase> chatMonitorProvider,
      Provider<ReloadHomeOnResumeUseCase> homeMonitorProvider) {
    this.debugFlagsProvider = debugFlagsProvider;
    this.rewardRecheckOnResumeUseCaseProvider = rewardRecheckOnResumeUseCaseProvider;
    this.chatMonitorProvider = chatMonitorProvider;
    this.homeMonitorProvider = homeMonitorProvider;
  }

  @Override
  public ComponentStarter get() {
    // Queries the providers left to right, debug flags first, and queries them again on every call
    // to get.
    return newInstance(debugFlagsProvider.get(), rewardRecheckOnResumeUseCaseProvider.get(), chatMonitorProvider.get(), homeMonitorProvider.get());
  }

  public static ComponentStarter_Factory create(
      Provider<DebugFlagInteractor> debugFlagsProvider,
      Provider<RewardRecheckOnResumeUseCase> rewardRecheckOnResumeUseCaseProvider,
      Provider<ChatRecheckOnResumeUseCase> chatMonitorProvider,
      Provider<ReloadHomeOnResumeUseCase> homeMonitorProvider) {
    return new ComponentStarter_Factory(debugFlagsProvider, rewardRecheckOnResumeUseCaseProvider, chatMonitorProvider, homeMonitorProvider);
  }

  /**
   * All four parameter types differ, so a misordered argument is a compile error rather than a
   * silent miswiring.
   */
  public static ComponentStarter newInstance(DebugFlagInteractor debugFlags,
      RewardRecheckOnResumeUseCase rewardRecheckOnResumeUseCase,
      ChatRecheckOnResumeUseCase chatMonitor, ReloadHomeOnResumeUseCase homeMonitor) {
    return new ComponentStarter(debugFlags, rewardRecheckOnResumeUseCase, chatMonitor, homeMonitor);
  }
}
