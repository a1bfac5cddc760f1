/*
 * Builds a SettingsActivityViewModel for Dagger from four providers: a SettingsInteractor, a
 * RouteNavigator, WritableParams and a SpirometryConfigDataSource. The constructor and create only
 * store the providers and resolve none of them. Each get call pulls one value from every provider
 * and hands the four values positionally to newInstance, which passes them unchanged to the view
 * model constructor. Parameter order must therefore match in create, get and newInstance.
 */
package com.callefen.aria.view.settings;

import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.input.WritableParams;
import com.callefen.spirometrylib.repository.SpirometryConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsActivityViewModel_Factory implements Factory<SettingsActivityViewModel> {
  private final Provider<SettingsInteractor> interactorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<WritableParams> writableParamsProvider;

  /**
   * Supplies the fourth constructor argument, which newInstance names spiroType.
   */
  private final Provider<SpirometryConfigDataSource> spiroTypeProvider;

  public SettingsActivityViewModel_Factory(Provider<SettingsInteractor> interactorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<WritableParams> writableParamsProvider,
      Provider<SpirometryConfigDataSource> spiroTypeProvider) {
    this.interactorProvider = interactorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.writableParamsProvider = writableParamsProvider;
    this.spiroTypeProvider = spiroTypeProvider;
  }

  @Override
  public SettingsActivityViewModel get() {
    // Each call asks all four providers again. Whether two view models share an object depends on
    // how each binding is scoped, which this factory does not set.
    return newInstance(interactorProvider.get(), routeNavigatorProvider.get(), writableParamsProvider.get(), spiroTypeProvider.get());
  }

  /**
   * Static counterpart to the constructor that wraps the same four providers in the same order.
   */
  public static SettingsActivityViewModel_Factory create(
      Provider<SettingsInteractor> interactorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<WritableParams> writableParamsProvider,
      Provider<SpirometryConfigDataSource> spiroTypeProvider) {
    return new SettingsActivityViewModel_Factory(interactorProvider, routeNavigatorProvider, writableParamsProvider, spiroTypeProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the dependencies. The four parameter
   * types all differ, so passing arguments in the wrong order fails to compile.
   */
  public static SettingsActivityViewModel newInstance(SettingsInteractor interactor,
      RouteNavigator routeNavigator, WritableParams writableParams,
      SpirometryConfigDataSource spiroType) {
    return new SettingsActivityViewModel(interactor, routeNavigator, writableParams, spiroType);
  }
}
