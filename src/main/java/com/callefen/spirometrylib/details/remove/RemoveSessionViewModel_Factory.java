/*
 * Creates RemoveSessionViewModel for Dagger from a SpirometryDataSource, a UserActionDataSource
 * and a RouteNavigator. The providers are stored at construction and resolved only inside get(),
 * which passes their current values to newInstance. create() is the static way to build the
 * factory itself.
 */
package com.callefen.spirometrylib.details.remove;

import com.callefen.common.util.prefetch.UserActionDataSource;
import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.repository.SpirometryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveSessionViewModel_Factory implements Factory<RemoveSessionViewModel> {
  private final Provider<SpirometryDataSource> dataSourceProvider;

  /**
   * Its value becomes the constructor's second argument, which is named actionDataSource there.
   */
  private final Provider<UserActionDataSource> userActionProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  public RemoveSessionViewModel_Factory(Provider<SpirometryDataSource> dataSourceProvider,
      Provider<UserActionDataSource> userActionProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.userActionProvider = userActionProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public RemoveSessionViewModel get() {
    // Each call builds a new view model; nothing is cached in this factory.
    return newInstance(dataSourceProvider.get(), userActionProvider.get(), routeNavigatorProvider.get());
  }

  public static RemoveSessionViewModel_Factory create(
      Provider<SpirometryDataSource> dataSourceProvider,
      Provider<UserActionDataSource> userActionProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new RemoveSessionViewModel_Factory(dataSourceProvider, userActionProvider, routeNavigatorProvider);
  }

  /**
   * Bypasses the providers for callers that already hold all three dependencies.
   */
  public static RemoveSessionViewModel newInstance(SpirometryDataSource dataSource,
      UserActionDataSource actionDataSource, RouteNavigator routeNavigator) {
    return new RemoveSessionViewModel(dataSource, actionDataSource, routeNavigator);
  }
}
