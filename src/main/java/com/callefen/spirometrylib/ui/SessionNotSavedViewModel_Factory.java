package com.callefen.spirometrylib.ui;

import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.repository.SpirometryProgressInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SessionNotSavedViewModel from a route navigator and the progress interactor. Each get()
 * call makes a new view model.
 */
public final class SessionNotSavedViewModel_Factory implements Factory<SessionNotSavedViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SpirometryProgressInteractor> progressInteractorProvider;

  public SessionNotSavedViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryProgressInteractor> progressInteractorProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.progressInteractorProvider = progressInteractorProvider;
  }

  @Override
  public SessionNotSavedViewModel get() {
    // Dependencies are fetched when get() is called, not when the factory is made. So the factory
    // can exist before they do.
    return newInstance(routeNavigatorProvider.get(), progressInteractorProvider.get());
  }

  public static SessionNotSavedViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryProgressInteractor> progressInteractorProvider) {
    return new SessionNotSavedViewModel_Factory(routeNavigatorProvider, progressInteractorProvider);
  }

  public static SessionNotSavedViewModel newInstance(RouteNavigator routeNavigator,
      SpirometryProgressInteractor progressInteractor) {
    return new SessionNotSavedViewModel(routeNavigator, progressInteractor);
  }
}
