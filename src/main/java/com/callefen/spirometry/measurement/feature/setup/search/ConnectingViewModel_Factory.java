/*
 * Produces ConnectingViewModel for Dagger from four providers: the spirometry interactor, route
 * navigator, profile input and session data source. get() resolves each provider in that order on
 * every call and passes the values to newInstance, the one place that calls the constructor.
 * create() only pairs the providers with a new factory.
 */
package com.callefen.spirometry.measurement.feature.setup.search;

import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;
import com.callefen.spirometry.measurement.feature.profile.ProfileDataSourceInput;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;
import com.callefen.spirometry.measurement.session.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectingViewModel_Factory implements Factory<ConnectingViewModel> {
  private final Provider<SpirometryInteractor> interactorProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<ProfileDataSourceInput> profileProvider;

  private final Provider<SessionDataSource> sessionProvider;

  /**
   * Stores the providers without calling them, so building the factory cannot fail on a missing
   * dependency value.
   */
  public ConnectingViewModel_Factory(Provider<SpirometryInteractor> interactorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<ProfileDataSourceInput> profileProvider,
      Provider<SessionDataSource> sessionProvider) {
    this.interactorProvider = interactorProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.profileProvider = profileProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ConnectingViewModel get() {
    // Each call builds a new view model. Providers are read in field order, so one that throws
    // stops construction before later providers run.
    return newInstance(interactorProvider.get(), routeNavigatorProvider.get(), profileProvider.get(), sessionProvider.get());
  }

  public static ConnectingViewModel_Factory create(
      Provider<SpirometryInteractor> interactorProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<ProfileDataSourceInput> profileProvider,
      Provider<SessionDataSource> sessionProvider) {
    return new ConnectingViewModel_Factory(interactorProvider, routeNavigatorProvider, profileProvider, sessionProvider);
  }

  /**
   * Parameter order (interactor, navigator, profile, session) must stay in step with both the
   * ConnectingViewModel constructor and the get() call above.
   */
  public static ConnectingViewModel newInstance(SpirometryInteractor interactor,
      RouteNavigator routeNavigator, ProfileDataSourceInput profile, SessionDataSource session) {
    return new ConnectingViewModel(interactor, routeNavigator, profile, session);
  }
}
