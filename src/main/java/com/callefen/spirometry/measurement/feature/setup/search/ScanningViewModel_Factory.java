/*
 * Produces ScanningViewModel for Dagger from three providers: interactor, route navigator and
 * session data source. get() resolves them in that order on each call and delegates to
 * newInstance, which is the only constructor call. create() just wraps the providers in a new
 * factory.
 */
package com.callefen.spirometry.measurement.feature.setup.search;

import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;
import com.callefen.spirometry.measurement.session.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanningViewModel_Factory implements Factory<ScanningViewModel> {
  private final Provider<SpirometryInteractor> interactorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SessionDataSource> sessionDataSourceProvider;

  /**
   * Only stores the providers. No dependency is resolved until get().
   */
  public ScanningViewModel_Factory(Provider<SpirometryInteractor> interactorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SessionDataSource> sessionDataSourceProvider) {
    this.interactorProvider = interactorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.sessionDataSourceProvider = sessionDataSourceProvider;
  }

  @Override
  public ScanningViewModel get() {
    // A fresh view model per call. If any provider throws, the exception propagates and no view
    // model is created.
    return newInstance(interactorProvider.get(), routeNavigatorProvider.get(), sessionDataSourceProvider.get());
  }

  public static ScanningViewModel_Factory create(Provider<SpirometryInteractor> interactorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SessionDataSource> sessionDataSourceProvider) {
    return new ScanningViewModel_Factory(interactorProvider, routeNavigatorProvider, sessionDataSourceProvider);
  }

  /**
   * Argument order (interactor, navigator, session) must match the ScanningViewModel constructor
   * and the get() call above.
   */
  public static ScanningViewModel newInstance(SpirometryInteractor interactor,
      RouteNavigator routeNavigator, SessionDataSource sessionDataSource) {
    return new ScanningViewModel(interactor, routeNavigator, sessionDataSource);
  }
}
