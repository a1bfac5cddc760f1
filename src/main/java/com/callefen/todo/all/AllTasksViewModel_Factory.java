/*
 * Builds AllTasksViewModel objects from three providers: home data, deep-link navigation and route
 * navigation. get() resolves all three providers and passes them to newInstance(), which calls the
 * constructor with the arguments in that order. Apart from the providers, the factory keeps no
 * state.
 */
package com.callefen.todo.all;

import com.callefen.common.ui.deeplink.DeepLinkNavigator;
import com.callefen.home.repository.HomeDataSource;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllTasksViewModel_Factory implements Factory<AllTasksViewModel> {
  private final Provider<HomeDataSource> homeDataSourceProvider;

  /**
   * Supplies the DeepLinkNavigator; the field name says "navigation", while the route navigator
   * has its own provider below.
   */
  private final Provider<DeepLinkNavigator> navigationProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  public AllTasksViewModel_Factory(Provider<HomeDataSource> homeDataSourceProvider,
      Provider<DeepLinkNavigator> navigationProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.homeDataSourceProvider = homeDataSourceProvider;
    this.navigationProvider = navigationProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public AllTasksViewModel get() {
    // Each call resolves the providers in field order, data source first, and returns a new view
    // model.
    return newInstance(homeDataSourceProvider.get(), navigationProvider.get(), routeNavigatorProvider.get());
  }

  public static AllTasksViewModel_Factory create(
      Provider<HomeDataSource> homeDataSourceProvider,
      Provider<DeepLinkNavigator> navigationProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new AllTasksViewModel_Factory(homeDataSourceProvider, navigationProvider, routeNavigatorProvider);
  }

  /**
   * Direct construction from ready instances; the two navigator arguments are passed by position,
   * so their order must match the constructor.
   */
  public static AllTasksViewModel newInstance(HomeDataSource homeDataSource,
      DeepLinkNavigator navigation, RouteNavigator routeNavigator) {
    return new AllTasksViewModel(homeDataSource, navigation, routeNavigator);
  }
}
