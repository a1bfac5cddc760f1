/*
 * Creates NavViewModel objects for Dagger from providers for RouteNavigator and
 * SpirometryInteractor. The constructor and create() store the providers. get() resolves both and
 * builds the view model through newInstance, which calls the NavViewModel constructor directly.
 */
package com.callefen.spirometry.measurement.navigation;

import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavViewModel_Factory implements Factory<NavViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SpirometryInteractor> spirometryInteractorProvider;

  public NavViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.spirometryInteractorProvider = spirometryInteractorProvider;
  }

  @Override
  public NavViewModel get() {
    // The navigator is fetched before the interactor, in constructor order. The view model is new
    // on each call, but it shares a navigator or interactor with other consumers only if those
    // providers are scoped.
    return newInstance(routeNavigatorProvider.get(), spirometryInteractorProvider.get());
  }

  public static NavViewModel_Factory create(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider) {
    return new NavViewModel_Factory(routeNavigatorProvider, spirometryInteractorProvider);
  }

  public static NavViewModel newInstance(RouteNavigator routeNavigator,
      SpirometryInteractor spirometryInteractor) {
    return new NavViewModel(routeNavigator, spirometryInteractor);
  }
}
