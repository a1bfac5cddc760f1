/*
 * Provides IxrovikRouteNavigatorAdapter objects for the launch package: create() stores the
 * RouteNavigator provider, get() reads it, and newInstance passes the navigator to the adapter's
 * constructor.
 */
package com.callefen.adheriumlib.launch;

import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Wraps RouteNavigator for IxrovikRouteNavigatorAdapter. Each get() builds a new adapter around
 * whatever the provider returns.
 */
public final class IxrovikRouteNavigatorAdapter_Factory implements Factory<IxrovikRouteNavigatorAdapter> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  public IxrovikRouteNavigatorAdapter_Factory(Provider<RouteNavigator> routeNavigatorProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public IxrovikRouteNavigatorAdapter get() {
    return newInstance(routeNavigatorProvider.get());
  }

  public static IxrovikRouteNavigatorAdapter_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new IxrovikRouteNavigatorAdapter_Factory(routeNavigatorProvider);
  }

  /**
   * Being static, this lets a caller that already holds a RouteNavigator build the adapter
   * directly, without a provider or a factory instance.
   */
  public static IxrovikRouteNavigatorAdapter newInstance(RouteNavigator routeNavigator) {
    return new IxrovikRouteNavigatorAdapter(routeNavigator);
  }
}
