/*
 * Creates SpirometrySessionDetailsHomeViewModel for Dagger from a SpirometryDataSource and a
 * RouteNavigator. get() resolves both providers at call time and passes them through newInstance,
 * so each call yields a new view model rather than reusing one.
 */
package com.callefen.spirometrylib.details;

import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.repository.SpirometryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometrySessionDetailsHomeViewModel_Factory implements Factory<SpirometrySessionDetailsHomeViewModel> {
  /**
   * Held as providers, not instances, so resolution is deferred to each get() call.
   */
  private final Provider<SpirometryDataSource> dataSourceProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  public SpirometrySessionDetailsHomeViewModel_Factory(
      Provider<SpirometryDataSource> dataSourceProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public SpirometrySessionDetailsHomeViewModel get() {
    return newInstance(dataSourceProvider.get(), routeNavigatorProvider.get());
  }

  public static SpirometrySessionDetailsHomeViewModel_Factory create(
      Provider<SpirometryDataSource> dataSourceProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new SpirometrySessionDetailsHomeViewModel_Factory(dataSourceProvider, routeNavigatorProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; the argument order matches the
   * view model's constructor.
   */
  public static SpirometrySessionDetailsHomeViewModel newInstance(
      SpirometryDataSource dataSource, RouteNavigator routeNavigator) {
    return new SpirometrySessionDetailsHomeViewModel(dataSource, routeNavigator);
  }
}
