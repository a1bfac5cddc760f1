/*
 * Builds ActionViewModel objects for Dagger: get() takes a RouteNavigator and an ActionUiFactory
 * from their providers and hands both to newInstance, which calls the constructor. Each get() asks
 * both providers again and returns a new view model, so whether the dependencies are shared
 * depends on how they are bound.
 */
package com.callefen.action.patientdata;

import com.callefen.action.patientdata.ui.ActionUiFactory;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionViewModel_Factory implements Factory<ActionViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<ActionUiFactory> factoryProvider;

  public ActionViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<ActionUiFactory> factoryProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ActionViewModel get() {
    // The providers are read in constructor-argument order, navigator first; if either throws, no
    // view model is built.
    return newInstance(routeNavigatorProvider.get(), factoryProvider.get());
  }

  public static ActionViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<ActionUiFactory> factoryProvider) {
    return new ActionViewModel_Factory(routeNavigatorProvider, factoryProvider);
  }

  public static ActionViewModel newInstance(RouteNavigator routeNavigator,
      ActionUiFactory factory) {
    return new ActionViewModel(routeNavigator, factory);
  }
}
