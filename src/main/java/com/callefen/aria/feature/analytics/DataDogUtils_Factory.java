/*
 * Builds DataDogUtils objects around a LocalSettingsDataSource that is taken from a provider on
 * each get() call.
 */
package com.callefen.aria.feature.analytics;

import com.callefen.aria.domain.source.LocalSettingsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataDogUtils_Factory implements Factory<DataDogUtils> {
  private final Provider<LocalSettingsDataSource> settingsDataSourceProvider;

  /**
   * The provider is only stored here; the settings source is not resolved until get(), so building
   * the factory does no settings work.
   */
  public DataDogUtils_Factory(Provider<LocalSettingsDataSource> settingsDataSourceProvider) {
    this.settingsDataSourceProvider = settingsDataSourceProvider;
  }

  @Override
  public DataDogUtils get() {
    return newInstance(settingsDataSourceProvider.get());
  }

  public static DataDogUtils_Factory create(
      Provider<LocalSettingsDataSource> settingsDataSourceProvider) {
    return new DataDogUtils_Factory(settingsDataSourceProvider);
  }

  public static DataDogUtils newInstance(LocalSettingsDataSource settingsDataSource) {
    return new DataDogUtils(settingsDataSource);
  }
}
