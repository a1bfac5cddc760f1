/*
 * Builds ManualDataViewModel objects from a RouteNavigator provider and a ManualDataInteractor
 * provider held by the factory. Each get() pulls one value from each provider and passes them to
 * newInstance, which calls the view model constructor. The interactor provider may itself be a
 * ManualDataInteractor_Factory, which chains the two factories together.
 */
package com.callefen.action.manual;

import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ManualDataViewModel_Factory implements Factory<ManualDataViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<ManualDataInteractor> manualDataInteractorProvider;

  public ManualDataViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<ManualDataInteractor> manualDataInteractorProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.manualDataInteractorProvider = manualDataInteractorProvider;
  }

  @Override
  public ManualDataViewModel get() {
    // Each call yields a new view model; any sharing of the navigator or interactor depends only
    // on what the providers return.
    return newInstance(routeNavigatorProvider.get(), manualDataInteractorProvider.get());
  }

  public static ManualDataViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<ManualDataInteractor> manualDataInteractorProvider) {
    return new ManualDataViewModel_Factory(routeNavigatorProvider, manualDataInteractorProvider);
  }

  // Takes ready-made dependencies and applies no checks before calling the constructor.
  public static ManualDataViewModel newInstance(RouteNavigator routeNavigator,
      ManualDataInteractor manualDataInteractor) {
    return new ManualDataViewModel(routeNavigator, manualDataInteractor);
  }
}
