/*
 * Supplies SessionNotSavedViewModel, which depends on SpirometryProgressInteractor rather than on
 * the data source directly. Dagger stores three providers and calls get(), which resolves the
 * navigator, the interactor and the user actions in argument order and passes them to newInstance.
 * Which binding fills the interactor provider is decided outside this class.
 */
package com.callefen.spirometrylib.ui;

import com.callefen.common.util.prefetch.UserActionDataSource;
import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.repository.SpirometryProgressInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SessionNotSavedViewModel from a route navigator, the progress interactor and the user
 * actions. Each get() call makes a new view model.
 */
public final class SessionNotSavedViewModel_Factory implements Factory<SessionNotSavedViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SpirometryProgressInteractor> progressInteractorProvider;

  private final Provider<UserActionDataSource> userActionProvider;

  public SessionNotSavedViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryProgressInteractor> progressInteractorProvider,
      Provider<UserActionDataSource> userActionProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.progressInteractorProvider = progressInteractorProvider;
    this.userActionProvider = userActionProvider;
  }

  @Override
  public SessionNotSavedViewModel get() {
    // Each dependency provider is queried again on every call, so the scoping of those bindings
    // decides whether view models share them.
    return newInstance(routeNavigatorProvider.get(), progressInteractorProvider.get(), userActionProvider.get());
  }

  public static SessionNotSavedViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryProgressInteractor> progressInteractorProvider,
      Provider<UserActionDataSource> userActionProvider) {
    return new SessionNotSavedViewModel_Factory(routeNavigatorProvider, progressInteractorProvider, userActionProvider);
  }

  public static SessionNotSavedViewModel newInstance(RouteNavigator routeNavigator,
      SpirometryProgressInteractor progressInteractor, UserActionDataSource userAction) {
    // The arguments must follow the constructor's order: navigator, interactor, user actions.
    return new SessionNotSavedViewModel(routeNavigator, progressInteractor, userAction);
  }
}
