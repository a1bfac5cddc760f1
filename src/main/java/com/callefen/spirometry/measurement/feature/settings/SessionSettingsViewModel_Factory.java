/*
 * Builds a SessionSettingsViewModel from a RouteNavigator and a SpirometerInfoDataSourceInput,
 * each held as a provider until get runs. create wraps the providers; newInstance takes ready
 * objects and calls the constructor directly.
 */
package com.callefen.spirometry.measurement.feature.settings;

import com.callefen.spirometry.measurement.airnext.store.SpirometerInfoDataSourceInput;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionSettingsViewModel_Factory implements Factory<SessionSettingsViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Resolved lazily, so the info source is not obtained until a view model is requested.
   */
  private final Provider<SpirometerInfoDataSourceInput> infoProvider;

  public SessionSettingsViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometerInfoDataSourceInput> infoProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.infoProvider = infoProvider;
  }

  @Override
  public SessionSettingsViewModel get() {
    // Resolves both providers, navigator first, and constructs a new view model on every call,
    // with no caching here.
    return newInstance(routeNavigatorProvider.get(), infoProvider.get());
  }

  public static SessionSettingsViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometerInfoDataSourceInput> infoProvider) {
    return new SessionSettingsViewModel_Factory(routeNavigatorProvider, infoProvider);
  }

  public static SessionSettingsViewModel newInstance(RouteNavigator routeNavigator,
      SpirometerInfoDataSourceInput info) {
    return new SessionSettingsViewModel(routeNavigator, info);
  }
}
