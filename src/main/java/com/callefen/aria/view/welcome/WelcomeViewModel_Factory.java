/*
 * Builds a WelcomeViewModel for Dagger from a single RouteNavigator provider. get resolves the
 * navigator on every call and passes it to newInstance, so each call returns a new view model.
 * Whether the navigator is shared depends on its binding scope. create and the constructor only
 * store the provider.
 */
package com.callefen.aria.view.welcome;

import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModel_Factory implements Factory<WelcomeViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  public WelcomeViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public WelcomeViewModel get() {
    return newInstance(routeNavigatorProvider.get());
  }

  public static WelcomeViewModel_Factory create(Provider<RouteNavigator> routeNavigatorProvider) {
    return new WelcomeViewModel_Factory(routeNavigatorProvider);
  }

  public static WelcomeViewModel newInstance(RouteNavigator routeNavigator) {
    return new WelcomeViewModel(routeNavigator);
  }
}
