/*
 * Creates RewardNextViewModel objects from three injected providers: a RouteNavigator, a
 * NextRewardRepository and a DeepLinkNavigator. get() resolves each provider and passes the three
 * results to newInstance, which calls the view model constructor. create() only wraps the
 * providers in a new factory.
 */
package com.callefen.reward.action.next;

import com.callefen.common.ui.deeplink.DeepLinkNavigator;
import com.callefen.navigation.RouteNavigator;
import com.callefen.reward.repository.NextRewardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardNextViewModel_Factory implements Factory<RewardNextViewModel> {
  /**
   * Feeds the first constructor argument.
   */
  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Holds the provider of the NextRewardRepository, which becomes the second constructor argument.
   */
  private final Provider<NextRewardRepository> routeNextRepositoryProvider;

  /**
   * Holds the provider of the DeepLinkNavigator, which becomes the third constructor argument.
   */
  private final Provider<DeepLinkNavigator> navigationProvider;

  public RewardNextViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<NextRewardRepository> routeNextRepositoryProvider,
      Provider<DeepLinkNavigator> navigationProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.routeNextRepositoryProvider = routeNextRepositoryProvider;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public RewardNextViewModel get() {
    // All three providers are resolved anew on each call, from left to right, so every get()
    // returns a new view model. The argument order must follow the constructor's parameter order.
    return newInstance(routeNavigatorProvider.get(), routeNextRepositoryProvider.get(), navigationProvider.get());
  }

  public static RewardNextViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<NextRewardRepository> routeNextRepositoryProvider,
      Provider<DeepLinkNavigator> navigationProvider) {
    return new RewardNextViewModel_Factory(routeNavigatorProvider, routeNextRepositoryProvider, navigationProvider);
  }

  /**
   * Direct construction path for callers that already hold all three dependencies. If the
   * constructor's parameters change, this method and get() must change with it.
   */
  public static RewardNextViewModel newInstance(RouteNavigator routeNavigator,
      NextRewardRepository routeNextRepository, DeepLinkNavigator navigation) {
    return new RewardNextViewModel(routeNavigator, routeNextRepository, navigation);
  }
}
