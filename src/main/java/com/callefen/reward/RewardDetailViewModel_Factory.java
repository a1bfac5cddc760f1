/*
 * Builds RewardDetailViewModel from four providers: the home data source, the deep link navigator,
 * the route navigator and the first-time reward repository. The constructor and create keep the
 * providers unresolved. Each get call resolves all four in that order and hands them to
 * newInstance, which calls the view model constructor with the same order.
 */
package com.callefen.reward;

import com.callefen.common.ui.deeplink.DeepLinkNavigator;
import com.callefen.home.repository.HomeDataSource;
import com.callefen.navigation.RouteNavigator;
import com.callefen.reward.welcome.RewardFirstTimeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardDetailViewModel_Factory implements Factory<RewardDetailViewModel> {
  private final Provider<HomeDataSource> homeDataSourceProvider;

  /**
   * Despite its name, this provider yields a DeepLinkNavigator, separate from the RouteNavigator
   * provider below. The two are distinct types, so swapping them would not type-check.
   */
  private final Provider<DeepLinkNavigator> navigationProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<RewardFirstTimeRepository> rewardFirstTimeRepositoryProvider;

  public RewardDetailViewModel_Factory(Provider<HomeDataSource> homeDataSourceProvider,
      Provider<DeepLinkNavigator> navigationProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<RewardFirstTimeRepository> rewardFirstTimeRepositoryProvider) {
    this.homeDataSourceProvider = homeDataSourceProvider;
    this.navigationProvider = navigationProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.rewardFirstTimeRepositoryProvider = rewardFirstTimeRepositoryProvider;
  }

  @Override
  public RewardDetailViewModel get() {
    // A new view model is constructed on every call, and whether the four dependencies are shared
    // between calls depends on how each provider is bound.
    return newInstance(homeDataSourceProvider.get(), navigationProvider.get(), routeNavigatorProvider.get(), rewardFirstTimeRepositoryProvider.get());
  }

  public static RewardDetailViewModel_Factory create(
      Provider<HomeDataSource> homeDataSourceProvider,
      Provider<DeepLinkNavigator> navigationProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<RewardFirstTimeRepository> rewardFirstTimeRepositoryProvider) {
    return new RewardDetailViewModel_Factory(homeDataSourceProvider, navigationProvider, routeNavigatorProvider, rewardFirstTimeRepositoryProvider);
  }

  /**
   * Argument order mirrors get: home data source, deep link navigator, route navigator, then the
   * first-time repository.
   */
  public static RewardDetailViewModel newInstance(HomeDataSource homeDataSource,
      DeepLinkNavigator navigation, RouteNavigator routeNavigator,
      RewardFirstTimeRepository rewardFirstTimeRepository) {
    return new RewardDetailViewModel(homeDataSource, navigation, routeNavigator, rewardFirstTimeRepository);
  }
}
