/*
 * Builds HubAdminViewModel instances for Dagger from four providers: a hub config source, a
 * link-device source, hub dependencies and a route navigator. The factory stores the providers
 * when it is constructed. get() resolves each provider only when a view model is requested and
 * passes the results to newInstance, which calls the constructor with config, link, dependencies
 * and navigator in that fixed order.
 */
package com.callefen.hub.admin;

import com.callefen.hub.admin.data.HubLinkDeviceDataSource;
import com.callefen.hub.data.HubConfigDataSource;
import com.callefen.hub.data.HubDependencies;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HubAdminViewModel_Factory implements Factory<HubAdminViewModel> {
  private final Provider<HubConfigDataSource> hubConfigProvider;

  private final Provider<HubLinkDeviceDataSource> linkProvider;

  private final Provider<HubDependencies> dependenciesProvider;

  private final Provider<RouteNavigator> navigatorProvider;

  public HubAdminViewModel_Factory(Provider<HubConfigDataSource> hubConfigProvider,
      Provider<HubLinkDeviceDataSource> linkProvider, Provider<HubDependencies> dependenciesProvider,
      Provider<RouteNavigator> navigatorProvider) {
    this.hubConfigProvider = hubConfigProvider;
    this.linkProvider = linkProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public HubAdminViewModel get() {
    // Each get() call asks all four providers again, so whether two view models share a dependency
    // depends on how those providers are bound, not on this factory.
    return newInstance(hubConfigProvider.get(), linkProvider.get(), dependenciesProvider.get(), navigatorProvider.get());
  }

  public static HubAdminViewModel_Factory create(Provider<HubConfigDataSource> hubConfigProvider,
      Provider<HubLinkDeviceDataSource> linkProvider, Provider<HubDependencies> dependenciesProvider,
      Provider<RouteNavigator> navigatorProvider) {
    return new HubAdminViewModel_Factory(hubConfigProvider, linkProvider, dependenciesProvider, navigatorProvider);
  }

  public static HubAdminViewModel newInstance(HubConfigDataSource hubConfig,
      HubLinkDeviceDataSource link, HubDependencies dependencies, RouteNavigator navigator) {
    return new HubAdminViewModel(hubConfig, link, dependencies, navigator);
  }
}
