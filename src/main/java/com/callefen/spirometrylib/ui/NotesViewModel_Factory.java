/*
 * Supplies NotesViewModel instances. Dagger keeps three providers here, and get() resolves the
 * navigator, the spirometry data source and the user action source, in that order, before calling
 * the constructor. The string key under which the view model is looked up is declared in
 * NotesViewModel_HiltModules, and this class never refers to it.
 */
package com.callefen.spirometrylib.ui;

import com.callefen.common.util.prefetch.UserActionDataSource;
import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.repository.SpirometryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds NotesViewModel from a route navigator, the spirometry data source and the user actions.
 * It is registered by key in NotesViewModel_HiltModules.
 */
public final class NotesViewModel_Factory implements Factory<NotesViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SpirometryDataSource> spirometryDataSourceProvider;

  private final Provider<UserActionDataSource> userActionProvider;

  public NotesViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryDataSource> spirometryDataSourceProvider,
      Provider<UserActionDataSource> userActionProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.spirometryDataSourceProvider = spirometryDataSourceProvider;
    this.userActionProvider = userActionProvider;
  }

  @Override
  public NotesViewModel get() {
    // Every call returns a new NotesViewModel; whether its three dependencies are new as well
    // depends on how the providers are scoped.
    return newInstance(routeNavigatorProvider.get(), spirometryDataSourceProvider.get(), userActionProvider.get());
  }

  public static NotesViewModel_Factory create(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryDataSource> spirometryDataSourceProvider,
      Provider<UserActionDataSource> userActionProvider) {
    return new NotesViewModel_Factory(routeNavigatorProvider, spirometryDataSourceProvider, userActionProvider);
  }

  public static NotesViewModel newInstance(RouteNavigator routeNavigator,
      SpirometryDataSource spirometryDataSource, UserActionDataSource userAction) {
    // The parameter order is navigator, data source, user actions; any change to the constructor's
    // signature needs matching changes here and in get().
    return new NotesViewModel(routeNavigator, spirometryDataSource, userAction);
  }
}
