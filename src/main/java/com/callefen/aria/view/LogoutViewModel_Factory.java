/*
 * Builds LogoutViewModel objects for Dagger. Each constructor argument has its own stored
 * provider. get asks both providers for a value and hands them to newInstance. The static create
 * wraps providers a caller already has, and newInstance builds the view model directly from ready
 * dependencies.
 */
package com.callefen.aria.view;

import com.callefen.aria.domain.source.NavigationDataSource;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutViewModel_Factory implements Factory<LogoutViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<NavigationDataSource> navigationDataSourceProvider;

  public LogoutViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<NavigationDataSource> navigationDataSourceProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.navigationDataSourceProvider = navigationDataSourceProvider;
  }

  @Override
  public LogoutViewModel get() {
    // The providers are read in constructor order, route navigator first, and newInstance always
    // calls the constructor, so every get returns a new view model.
    return newInstance(routeNavigatorProvider.get(), navigationDataSourceProvider.get());
  }

  public static LogoutViewModel_Factory create(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<NavigationDataSource> navigationDataSourceProvider) {
    return new LogoutViewModel_Factory(routeNavigatorProvider, navigationDataSourceProvider);
  }

  public static LogoutViewModel newInstance(RouteNavigator routeNavigator,
      NavigationDataSource navigationDataSource) {
    return new LogoutViewModel(routeNavigator, navigationDataSource);
  }
}
