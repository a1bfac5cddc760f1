/*
 * Builds MainNavViewModel objects for Dagger by pulling a RouteNavigator from the stored provider
 * on each get and passing it to the constructor.
 */
package com.callefen.aria.feature.main;

import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainNavViewModel_Factory implements Factory<MainNavViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  public MainNavViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public MainNavViewModel get() {
    return newInstance(routeNavigatorProvider.get());
  }

  /**
   * Returns a new factory on each call rather than a shared one, because each factory holds its
   * own provider.
   */
  public static MainNavViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new MainNavViewModel_Factory(routeNavigatorProvider);
  }

  public static MainNavViewModel newInstance(RouteNavigator routeNavigator) {
    return new MainNavViewModel(routeNavigator);
  }
}
