/*
 * Supplies TestResultSelectorViewModel instances to the injection graph. The constructor stores
 * four providers: navigation, the test interpreter, the session source and the config source. get
 * resolves each provider and passes the results to newInstance, which calls the view model
 * constructor. The static create keeps the provider form, while newInstance builds directly from
 * objects that already exist.
 */
package com.callefen.spirometry.measurement.feature.result.test;

import com.callefen.spirometry.measurement.feature.result.calc.SpirometryTestInterpreter;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;
import com.callefen.spirometry.measurement.session.ConfigDataSourceInput;
import com.callefen.spirometry.measurement.session.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestResultSelectorViewModel_Factory implements Factory<TestResultSelectorViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Resolved only when get runs, so building this factory does not build the interpreter or
   * anything it depends on.
   */
  private final Provider<SpirometryTestInterpreter> interpreterProvider;

  private final Provider<SessionDataSource> sessionRepositoryProvider;

  private final Provider<ConfigDataSourceInput> configRepositoryProvider;

  public TestResultSelectorViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryTestInterpreter> interpreterProvider,
      Provider<SessionDataSource> sessionRepositoryProvider,
      Provider<ConfigDataSourceInput> configRepositoryProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.interpreterProvider = interpreterProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public TestResultSelectorViewModel get() {
    // Each call resolves all four providers in parameter order (navigator, interpreter, session,
    // config) and returns a new view model; nothing is cached between calls.
    return newInstance(routeNavigatorProvider.get(), interpreterProvider.get(), sessionRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static TestResultSelectorViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryTestInterpreter> interpreterProvider,
      Provider<SessionDataSource> sessionRepositoryProvider,
      Provider<ConfigDataSourceInput> configRepositoryProvider) {
    return new TestResultSelectorViewModel_Factory(routeNavigatorProvider, interpreterProvider, sessionRepositoryProvider, configRepositoryProvider);
  }

  /**
   * Skips the providers entirely; the argument order must match the TestResultSelectorViewModel
   * constructor exactly.
   */
  public static TestResultSelectorViewModel newInstance(RouteNavigator routeNavigator,
      SpirometryTestInterpreter interpreter, SessionDataSource sessionRepository,
      ConfigDataSourceInput configRepository) {
    return new TestResultSelectorViewModel(routeNavigator, interpreter, sessionRepository, configRepository);
  }
}
