/*
 * Builds HubUserValidationUiViewModel instances from providers for hub dependencies, the hub
 * config source and a route navigator. The factory keeps all three providers. get() resolves them
 * on each call and passes them to newInstance, which calls the constructor with dependencies,
 * config and navigator in that order.
 */
package com.callefen.hub.verify;

import com.callefen.hub.data.HubConfigDataSource;
import com.callefen.hub.data.HubDependencies;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HubUserValidationUiViewModel_Factory implements Factory<HubUserValidationUiViewModel> {
  private final Provider<HubDependencies> hubDependenciesProvider;

  private final Provider<HubConfigDataSource> hubConfigProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  public HubUserValidationUiViewModel_Factory(
      Provider<HubDependencies> hubDependenciesProvider,
      Provider<HubConfigDataSource> hubConfigProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.hubDependenciesProvider = hubDependenciesProvider;
    this.hubConfigProvider = hubConfigProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public HubUserValidationUiViewModel get() {
    // The argument order here must match newInstance's parameters. All three have distinct types,
    // so a mismatch would fail to compile rather than silently swap values.
    return newInstance(hubDependenciesProvider.get(), hubConfigProvider.get(), routeNavigatorProvider.get());
  }

  public static HubUserValidationUiViewModel_Factory create(
      Provider<HubDependencies> hubDependenciesProvider,
      Provider<HubConfigDataSource> hubConfigProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new HubUserValidationUiViewModel_Factory(hubDependenciesProvider, hubConfigProvider, routeNavigatorProvider);
  }

  public static HubUserValidationUiViewModel newInstance(HubDependencies hubDependencies,
      HubConfigDataSource hubConfig, RouteNavigator routeNavigator) {
    return new HubUserValidationUiViewModel(hubDependencies, hubConfig, routeNavigator);
  }
}
