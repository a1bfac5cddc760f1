/*
 * Builds RewardButtonUseCase from three providers: the app start repository, the route navigator
 * and the reward repository. Construction only stores the providers. Each get resolves one value
 * from each and passes them to newInstance in that fixed order, which must match the use case
 * constructor's parameter order.
 */
package com.callefen.reward;

import com.callefen.navigation.RouteNavigator;
import com.callefen.reward.repository.RewardRepository;
import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardButtonUseCase_Factory implements Factory<RewardButtonUseCase> {
  /**
   * Like the other two provider fields, this is kept unresolved, so each dependency is obtained
   * only when get runs.
   */
  private final Provider<AppStartRepository> appStartRepositoryProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<RewardRepository> rewardRepositoryProvider;

  public RewardButtonUseCase_Factory(Provider<AppStartRepository> appStartRepositoryProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<RewardRepository> rewardRepositoryProvider) {
    this.appStartRepositoryProvider = appStartRepositoryProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.rewardRepositoryProvider = rewardRepositoryProvider;
  }

  @Override
  public RewardButtonUseCase get() {
    // The providers are queried left to right, starting with the app start repository, and a new
    // use case is built on every call.
    return newInstance(appStartRepositoryProvider.get(), routeNavigatorProvider.get(), rewardRepositoryProvider.get());
  }

  public static RewardButtonUseCase_Factory create(
      Provider<AppStartRepository> appStartRepositoryProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<RewardRepository> rewardRepositoryProvider) {
    return new RewardButtonUseCase_Factory(appStartRepositoryProvider, routeNavigatorProvider, rewardRepositoryProvider);
  }

  /**
   * Direct construction path for callers that hold concrete dependencies rather than providers.
   */
  public static RewardButtonUseCase newInstance(AppStartRepository appStartRepository,
      RouteNavigator routeNavigator, RewardRepository rewardRepository) {
    return new RewardButtonUseCase(appStartRepository, routeNavigator, rewardRepository);
  }
}
