/*
 * Supplies IxrovikRouteNavigator by passing a RouteNavigator to IxrovikApiModule.provideRouting,
 * so the Ixrovik side gets its navigation only through the module. The constructor and create()
 * store the module and the provider without calling either, so nothing is resolved until get().
 */
package com.callefen.adheriumlib.di;

import com.callefen.ixrovik.nav.IxrovikRouteNavigator;
import com.callefen.navigation.RouteNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns the shared RouteNavigator into an IxrovikRouteNavigator through the module. Each get()
 * asks the module again.
 */
public final class IxrovikApiModule_ProvideRoutingFactory implements Factory<IxrovikRouteNavigator> {
  private final IxrovikApiModule module;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  public IxrovikApiModule_ProvideRoutingFactory(IxrovikApiModule module,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.module = module;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public IxrovikRouteNavigator get() {
    return provideRouting(module, routeNavigatorProvider.get());
  }

  public static IxrovikApiModule_ProvideRoutingFactory create(IxrovikApiModule module,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new IxrovikApiModule_ProvideRoutingFactory(module, routeNavigatorProvider);
  }

  public static IxrovikRouteNavigator provideRouting(IxrovikApiModule instance,
      RouteNavigator routeNavigator) {
    // The static form takes the module as an argument, so callers can use it without a factory
    // instance; a null result from provideRouting raises an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideRouting(routeNavigator));
  }
}
