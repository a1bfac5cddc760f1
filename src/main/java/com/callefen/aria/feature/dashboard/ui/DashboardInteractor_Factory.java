/*
 * Assembles a DashboardInteractor from four sources: dashboard data, profile, local settings and
 * manual data. Dagger passes four providers to create. Each get call then resolves all four and
 * hands the results to newInstance, which calls the interactor's constructor. newInstance can also
 * be called directly by code that already holds the four sources.
 */
package com.callefen.aria.feature.dashboard.ui;

import com.callefen.action.manual.repository.ManualDataDataSource;
import com.callefen.aria.domain.source.LocalSettingsDataSource;
import com.callefen.aria.domain.source.ProfileDataSource;
import com.callefen.aria.feature.dashboard.data.DashboardDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardInteractor_Factory implements Factory<DashboardInteractor> {
  /**
   * The providers are stored unresolved, so dependencies are fetched at each get call. Whether two
   * interactors share a source is decided by the binding behind each provider, not here.
   */
  private final Provider<DashboardDataSource> dashboardDataSourceProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<LocalSettingsDataSource> settingsDataSourceProvider;

  private final Provider<ManualDataDataSource> manualDataDataSourceProvider;

  public DashboardInteractor_Factory(Provider<DashboardDataSource> dashboardDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider,
      Provider<ManualDataDataSource> manualDataDataSourceProvider) {
    this.dashboardDataSourceProvider = dashboardDataSourceProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.settingsDataSourceProvider = settingsDataSourceProvider;
    this.manualDataDataSourceProvider = manualDataDataSourceProvider;
  }

  @Override
  public DashboardInteractor get() {
    // The providers are resolved left to right in constructor order. If any one of them throws, no
    // interactor is built and the exception reaches the caller.
    return newInstance(dashboardDataSourceProvider.get(), profileDataSourceProvider.get(), settingsDataSourceProvider.get(), manualDataDataSourceProvider.get());
  }

  public static DashboardInteractor_Factory create(
      Provider<DashboardDataSource> dashboardDataSourceProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<LocalSettingsDataSource> settingsDataSourceProvider,
      Provider<ManualDataDataSource> manualDataDataSourceProvider) {
    return new DashboardInteractor_Factory(dashboardDataSourceProvider, profileDataSourceProvider, settingsDataSourceProvider, manualDataDataSourceProvider);
  }

  /**
   * All four parameter types differ, so putting the arguments in the wrong order fails to compile
   * rather than silently swapping sources.
   */
  public static DashboardInteractor newInstance(DashboardDataSource dashboardDataSource,
      ProfileDataSource profileDataSource, LocalSettingsDataSource settingsDataSource,
      ManualDataDataSource manualDataDataSource) {
    return new DashboardInteractor(dashboardDataSource, profileDataSource, settingsDataSource, manualDataDataSource);
  }
}
