/*
 * Builds MoreTabViewModel instances for dependency injection. The constructor or create() stores
 * the two providers it is given. Each get() then pulls one RouteNavigator and one
 * HubConfigDataSource from them and passes both to newInstance, which calls the view model
 * constructor. The providers decide whether those dependencies are shared or fresh, but get()
 * always builds a new view model.
 */
package com.callefen.aria.view.main.moremenu;

import com.callefen.hub.data.HubConfigDataSource;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoreTabViewModel_Factory implements Factory<MoreTabViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<HubConfigDataSource> hubConfigDataSourceProvider;

  public MoreTabViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<HubConfigDataSource> hubConfigDataSourceProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.hubConfigDataSourceProvider = hubConfigDataSourceProvider;
  }

  @Override
  public MoreTabViewModel get() {
    return newInstance(routeNavigatorProvider.get(), hubConfigDataSourceProvider.get());
  }

  public static MoreTabViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<HubConfigDataSource> hubConfigDataSourceProvider) {
    return new MoreTabViewModel_Factory(routeNavigatorProvider, hubConfigDataSourceProvider);
  }

  public static MoreTabViewModel newInstance(RouteNavigator routeNavigator,
      HubConfigDataSource hubConfigDataSource) {
    return new MoreTabViewModel(routeNavigator, hubConfigDataSource);
  }
}
