/*
 * Builds AttestationInteractor from four providers: the route navigator, the reward repository,
 * the next reward repository and the user action data source. Nothing is resolved at construction.
 * Each get call obtains one value from every provider, in that order, and passes them to
 * newInstance. The result is a plain interactor rather than a view model, and its type matches the
 * provider that AttestCareViewModel_Factory takes.
 */
package com.callefen.reward.action;

import com.callefen.common.util.prefetch.UserActionDataSource;
import com.callefen.navigation.RouteNavigator;
import com.callefen.reward.repository.NextRewardRepository;
import com.callefen.reward.repository.RewardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttestationInteractor_Factory implements Factory<AttestationInteractor> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * RewardRepository and NextRewardRepository are separate types, so these two providers cannot be
   * mixed up by position.
   */
  private final Provider<RewardRepository> rewardRepositoryProvider;

  private final Provider<NextRewardRepository> nextRewardRepositoryProvider;

  private final Provider<UserActionDataSource> userActionDataSourceProvider;

  public AttestationInteractor_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<RewardRepository> rewardRepositoryProvider,
      Provider<NextRewardRepository> nextRewardRepositoryProvider,
      Provider<UserActionDataSource> userActionDataSourceProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.rewardRepositoryProvider = rewardRepositoryProvider;
    this.nextRewardRepositoryProvider = nextRewardRepositoryProvider;
    this.userActionDataSourceProvider = userActionDataSourceProvider;
  }

  @Override
  public AttestationInteractor get() {
    // Each call builds a fresh interactor, and whether its four dependencies are shared across
    // calls is up to the providers' own bindings.
    return newInstance(routeNavigatorProvider.get(), rewardRepositoryProvider.get(), nextRewardRepositoryProvider.get(), userActionDataSourceProvider.get());
  }

  public static AttestationInteractor_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<RewardRepository> rewardRepositoryProvider,
      Provider<NextRewardRepository> nextRewardRepositoryProvider,
      Provider<UserActionDataSource> userActionDataSourceProvider) {
    return new AttestationInteractor_Factory(routeNavigatorProvider, rewardRepositoryProvider, nextRewardRepositoryProvider, userActionDataSourceProvider);
  }

  /**
   * Usable without providers when the four dependencies are already at hand, and the parameter
   * order mirrors the fields.
   */
  public static AttestationInteractor newInstance(RouteNavigator routeNavigator,
      RewardRepository rewardRepository, NextRewardRepository nextRewardRepository,
      UserActionDataSource userActionDataSource) {
    return new AttestationInteractor(routeNavigator, rewardRepository, nextRewardRepository, userActionDataSource);
  }
}
