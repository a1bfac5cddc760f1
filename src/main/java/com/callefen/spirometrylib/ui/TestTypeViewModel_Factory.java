/*
 * Builds TestTypeViewModel objects from two providers, one for route navigation and one for
 * spirometry config. get() resolves both providers and passes them to newInstance(), which calls
 * the constructor. Apart from the providers, the factory keeps no state.
 */
package com.callefen.spirometrylib.ui;

import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.repository.SpirometryConfigDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestTypeViewModel_Factory implements Factory<TestTypeViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SpirometryConfigDataSource> spiroConfigRepositoryProvider;

  public TestTypeViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryConfigDataSource> spiroConfigRepositoryProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.spiroConfigRepositoryProvider = spiroConfigRepositoryProvider;
  }

  @Override
  public TestTypeViewModel get() {
    // Each call resolves the navigator before the config source and returns a new view model.
    return newInstance(routeNavigatorProvider.get(), spiroConfigRepositoryProvider.get());
  }

  public static TestTypeViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryConfigDataSource> spiroConfigRepositoryProvider) {
    return new TestTypeViewModel_Factory(routeNavigatorProvider, spiroConfigRepositoryProvider);
  }

  /**
   * Direct construction from ready instances; the argument order must match TestTypeViewModel's
   * constructor.
   */
  public static TestTypeViewModel newInstance(RouteNavigator routeNavigator,
      SpirometryConfigDataSource spiroConfigRepository) {
    return new TestTypeViewModel(routeNavigator, spiroConfigRepository);
  }
}
