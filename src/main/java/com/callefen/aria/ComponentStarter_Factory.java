package com.callefen.aria;

import com.callefen.aria.feature.debug.DebugFlagInteractor;
import com.callefen.chat.data.ChatRecheckOnResumeUseCase;
import com.callefen.home.repository.ReloadHomeOnResumeUseCase;
import com.callefen.reward.repository.RewardRecheckOnResumeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ComponentStarter on every get(), from four dependencies fetched at that time.
 */
public final class ComponentStarter_Factory implements Factory<ComponentStarter> {
  private final Provider<RewardRecheckOnResumeUseCase> rewardRecheckOnResumeUseCaseProvider;

  private final Provider<ChatRecheckOnResumeUseCase> chatMonitorProvider;

  private final Provider<ReloadHomeOnResumeUseCase> homeMonitorProvider;

  private final Provider<DebugFlagInteractor> debugFlagsProvider;

  /**
   * Field names differ from the types they supply. chatMonitorProvider gives a
   * ChatRecheckOnResumeUseCase, homeMonitorProvider a ReloadHomeOnResumeUseCase, and
   * debugFlagsProvider a DebugFlagInteractor.
   */
  public ComponentStarter_Factory(
      Provider<RewardRecheckOnResumeUseCase> rewardRecheckOnResumeUseCaseProvider,
      Provider<ChatRecheckOnResumeUseCase> chatMonitorProvider,
      Provider<ReloadHomeOnResumeUseCase> homeMonitorProvider,
      Provider<DebugFlagInteractor> debugFlagsProvider) {
    this.rewardRecheckOnResumeUseCaseProvider = rewardRecheckOnResumeUseCaseProvider;
    this.chatMonitorProvider = chatMonitorProvider;
    this.homeMonitorProvider = homeMonitorProvider;
    this.debugFlagsProvider = debugFlagsProvider;
  }

  @Override
  public ComponentStarter get() {
    // Providers are queried in constructor order, one each per call. A provider that throws
    // prevents the ComponentStarter from being created.
    return newInstance(rewardRecheckOnResumeUseCaseProvider.get(), chatMonitorProvider.get(), homeMonitorProvider.get(), debugFlagsProvider.get());
  }

  public static ComponentStarter_Factory create(
      Provider<RewardRecheckOnResumeUseCase> rewardRecheckOnResumeUseCaseProvider,
      Provider<ChatRecheckOnResumeUseCase> chatMonitorProvider,
      Provider<ReloadHomeOnResumeUseCase> homeMonitorProvider,
      Provider<DebugFlagInteractor> debugFlagsProvider) {
    return new ComponentStarter_Factory(rewardRecheckOnResumeUseCaseProvider, chatMonitorProvider, homeMonitorProvider, debugFlagsProvider);
  }

  /**
   * Argument order must match the ComponentStarter constructor. All four types differ, so a swap
   * fails to compile.
   */
  public static ComponentStarter newInstance(
      RewardRecheckOnResumeUseCase rewardRecheckOnResumeUseCase,
      ChatRecheckOnResumeUseCase chatMonitor, ReloadHomeOnResumeUseCase homeMonitor,
      DebugFlagInteractor debugFlags) {
    return new ComponentStarter(rewardRecheckOnResumeUseCase, chatMonitor, homeMonitor, debugFlags);
  }
}
