/*
 * Builds RewardRecheckOnResumeUseCase from four providers: a CoroutineDispatcher, an
 * ApplicationEventPublisher, an AppStartRepository and a RewardRepository. get() resolves all four
 * on each call and passes them, in that order, to newInstance, which invokes the use case
 * constructor. Every get() yields a new use case; any sharing of the four dependencies comes from
 * how their providers are scoped.
 */
package com.callefen.reward.repository;

import com.callefen.common.util.system.ApplicationEventPublisher;
import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RewardRecheckOnResumeUseCase_Factory implements Factory<RewardRecheckOnResumeUseCase> {
  /**
   * Typed only as CoroutineDispatcher, so the dispatcher that arrives is whichever one Dagger
   * binds for this provider. The use case receives it as its first constructor argument.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Feeds the second constructor argument.
   */
  private final Provider<ApplicationEventPublisher> applicationEventPublisherProvider;

  /**
   * Feeds the third constructor argument, an AppStartRepository from the start module.
   */
  private final Provider<AppStartRepository> appStartRepositoryProvider;

  /**
   * RewardRepository_Factory builds the RewardRepository, which in turn needs a dispatcher, a
   * RewardApi and a HomeSectionMapper.
   */
  private final Provider<RewardRepository> rewardRepositoryProvider;

  public RewardRecheckOnResumeUseCase_Factory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ApplicationEventPublisher> applicationEventPublisherProvider,
      Provider<AppStartRepository> appStartRepositoryProvider,
      Provider<RewardRepository> rewardRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.applicationEventPublisherProvider = applicationEventPublisherProvider;
    this.appStartRepositoryProvider = appStartRepositoryProvider;
    this.rewardRepositoryProvider = rewardRepositoryProvider;
  }

  @Override
  public RewardRecheckOnResumeUseCase get() {
    // Resolves the providers left to right in the constructor's parameter order. Reordering the
    // constructor parameters requires the same change here and in newInstance.
    return newInstance(ioDispatcherProvider.get(), applicationEventPublisherProvider.get(), appStartRepositoryProvider.get(), rewardRepositoryProvider.get());
  }

  public static RewardRecheckOnResumeUseCase_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ApplicationEventPublisher> applicationEventPublisherProvider,
      Provider<AppStartRepository> appStartRepositoryProvider,
      Provider<RewardRepository> rewardRepositoryProvider) {
    return new RewardRecheckOnResumeUseCase_Factory(ioDispatcherProvider, applicationEventPublisherProvider, appStartRepositoryProvider, rewardRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold all four dependencies; the parameters
   * keep the constructor's order.
   */
  public static RewardRecheckOnResumeUseCase newInstance(CoroutineDispatcher ioDispatcher,
      ApplicationEventPublisher applicationEventPublisher, AppStartRepository appStartRepository,
      RewardRepository rewardRepository) {
    return new RewardRecheckOnResumeUseCase(ioDispatcher, applicationEventPublisher, appStartRepository, rewardRepository);
  }
}
