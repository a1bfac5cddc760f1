/*
 * Builds ForcePermissionsViewModel objects for Dagger: the factory keeps a RouteNavigator provider
 * and, on each get, asks it for a navigator and passes that to the constructor.
 */
package com.callefen.aria.feature.forcedpermission;

import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForcePermissionsViewModel_Factory implements Factory<ForcePermissionsViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  public ForcePermissionsViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public ForcePermissionsViewModel get() {
    // The provider is asked again on every call, so how RouteNavigator is scoped decides whether
    // view models share one navigator.
    return newInstance(routeNavigatorProvider.get());
  }

  public static ForcePermissionsViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new ForcePermissionsViewModel_Factory(routeNavigatorProvider);
  }

  public static ForcePermissionsViewModel newInstance(RouteNavigator routeNavigator) {
    return new ForcePermissionsViewModel(routeNavigator);
  }
}
