package com.callefen.spirometrylib.ui;

import com.callefen.navigation.RouteNavigator;
import com.callefen.spirometrylib.repository.SpirometryDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds NotesViewModel from a route navigator and the spirometry data source. It is registered by
 * key in NotesViewModel_HiltModules.
 */
public final class NotesViewModel_Factory implements Factory<NotesViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<SpirometryDataSource> spirometryDataSourceProvider;

  public NotesViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryDataSource> spirometryDataSourceProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.spirometryDataSourceProvider = spirometryDataSourceProvider;
  }

  @Override
  public NotesViewModel get() {
    // Dependencies are fetched on each call, so each view model gets whatever the providers return
    // at that moment.
    return newInstance(routeNavigatorProvider.get(), spirometryDataSourceProvider.get());
  }

  public static NotesViewModel_Factory create(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometryDataSource> spirometryDataSourceProvider) {
    return new NotesViewModel_Factory(routeNavigatorProvider, spirometryDataSourceProvider);
  }

  public static NotesViewModel newInstance(RouteNavigator routeNavigator,
      SpirometryDataSource spirometryDataSource) {
    return new NotesViewModel(routeNavigator, spirometryDataSource);
  }
}
