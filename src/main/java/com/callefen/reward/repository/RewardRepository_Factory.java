/*
 * Builds RewardRepository instances from three providers: a CoroutineDispatcher, a RewardApi and a
 * HomeSectionMapper. get() resolves each provider and passes the results to newInstance, which
 * calls the repository constructor. The resulting repository is what
 * RewardRecheckOnResumeUseCase_Factory receives through its RewardRepository provider.
 */
package com.callefen.reward.repository;

import com.callefen.home.repository.HomeSectionMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RewardRepository_Factory implements Factory<RewardRepository> {
  /**
   * Holds the dispatcher handed to the repository as its first argument; which dispatcher arrives
   * depends on the binding Dagger resolves.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<RewardApi> rewardApiProvider;

  /**
   * Holds the provider of the HomeSectionMapper, which comes from the home package and becomes the
   * third constructor argument.
   */
  private final Provider<HomeSectionMapper> homeSectionMapperProvider;

  public RewardRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<RewardApi> rewardApiProvider,
      Provider<HomeSectionMapper> homeSectionMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.rewardApiProvider = rewardApiProvider;
    this.homeSectionMapperProvider = homeSectionMapperProvider;
  }

  @Override
  public RewardRepository get() {
    // Every call resolves the three providers anew and constructs a new repository. Whether
    // consumers share one repository is decided by the binding's scope, not by this method.
    return newInstance(dispatcherProvider.get(), rewardApiProvider.get(), homeSectionMapperProvider.get());
  }

  public static RewardRepository_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<RewardApi> rewardApiProvider,
      Provider<HomeSectionMapper> homeSectionMapperProvider) {
    return new RewardRepository_Factory(dispatcherProvider, rewardApiProvider, homeSectionMapperProvider);
  }

  /**
   * Lets a caller that holds the dispatcher, API and mapper build the repository directly, in
   * constructor order.
   */
  public static RewardRepository newInstance(CoroutineDispatcher dispatcher, RewardApi rewardApi,
      HomeSectionMapper homeSectionMapper) {
    return new RewardRepository(dispatcher, rewardApi, homeSectionMapper);
  }
}
