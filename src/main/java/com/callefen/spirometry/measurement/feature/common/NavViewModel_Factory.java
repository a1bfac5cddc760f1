/*
 * Builds NavViewModel objects around a RouteNavigator: get asks the stored provider for a
 * navigator and hands it to newInstance, which calls the constructor.
 */
package com.callefen.spirometry.measurement.feature.common;

import com.callefen.spirometry.measurement.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavViewModel_Factory implements Factory<NavViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  public NavViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public NavViewModel get() {
    // The navigator comes from the provider on each call, so several view models share one
    // navigator only if that binding returns the same instance.
    return newInstance(routeNavigatorProvider.get());
  }

  public static NavViewModel_Factory create(Provider<RouteNavigator> routeNavigatorProvider) {
    return new NavViewModel_Factory(routeNavigatorProvider);
  }

  public static NavViewModel newInstance(RouteNavigator routeNavigator) {
    return new NavViewModel(routeNavigator);
  }
}
