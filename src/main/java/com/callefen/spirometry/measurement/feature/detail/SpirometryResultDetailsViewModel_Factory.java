/*
 * Builds SpirometryResultDetailsViewModel instances for Dagger from four dependency providers. The
 * constructor, or create(), stores the providers. Each get() pulls one value from every provider
 * and hands them to newInstance, which calls the view model constructor in the order session,
 * config, interactor, navigator. newInstance can also be called directly with dependencies that
 * are already built, with no providers involved.
 */
package com.callefen.spirometry.measurement.feature.detail;

import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;
import com.callefen.spirometry.measurement.session.ConfigDataSourceInput;
import com.callefen.spirometry.measurement.session.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometryResultDetailsViewModel_Factory implements Factory<SpirometryResultDetailsViewModel> {
  private final Provider<SessionDataSource> sessionProvider;

  private final Provider<ConfigDataSourceInput> configProvider;

  private final Provider<SpirometryInteractor> spirometryInteractorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  public SpirometryResultDetailsViewModel_Factory(Provider<SessionDataSource> sessionProvider,
      Provider<ConfigDataSourceInput> configProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    this.sessionProvider = sessionProvider;
    this.configProvider = configProvider;
    this.spirometryInteractorProvider = spirometryInteractorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
  }

  @Override
  public SpirometryResultDetailsViewModel get() {
    // Every call resolves all four providers again and returns a new view model, since the factory
    // caches nothing. Whether two view models share a session or navigator depends only on how
    // those providers are scoped.
    return newInstance(sessionProvider.get(), configProvider.get(), spirometryInteractorProvider.get(), routeNavigatorProvider.get());
  }

  /**
   * Does the same as the public constructor and returns a new factory on each call, not a cached
   * one.
   */
  public static SpirometryResultDetailsViewModel_Factory create(
      Provider<SessionDataSource> sessionProvider,
      Provider<ConfigDataSourceInput> configProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider,
      Provider<RouteNavigator> routeNavigatorProvider) {
    return new SpirometryResultDetailsViewModel_Factory(sessionProvider, configProvider, spirometryInteractorProvider, routeNavigatorProvider);
  }

  /**
   * Arguments are passed to the constructor by position, so this parameter order has to match the
   * SpirometryResultDetailsViewModel constructor exactly.
   */
  public static SpirometryResultDetailsViewModel newInstance(SessionDataSource session,
      ConfigDataSourceInput config, SpirometryInteractor spirometryInteractor,
      RouteNavigator routeNavigator) {
    return new SpirometryResultDetailsViewModel(session, config, spirometryInteractor, routeNavigator);
  }
}
