/*
 * Dagger factory for RegionsDataInteractor, built from a LocalSettingsRepository supplied through
 * a provider. get resolves the provider and newInstance calls the constructor.
 */
package com.callefen.aria.domain.interactor;

import com.callefen.aria.data.store.LocalSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionsDataInteractor_Factory implements Factory<RegionsDataInteractor> {
  private final Provider<LocalSettingsRepository> settingsProvider;

  public RegionsDataInteractor_Factory(Provider<LocalSettingsRepository> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RegionsDataInteractor get() {
    // Resolves the settings provider on every call and returns a new interactor.
    return newInstance(settingsProvider.get());
  }

  public static RegionsDataInteractor_Factory create(
      Provider<LocalSettingsRepository> settingsProvider) {
    return new RegionsDataInteractor_Factory(settingsProvider);
  }

  public static RegionsDataInteractor newInstance(LocalSettingsRepository settings) {
    return new RegionsDataInteractor(settings);
  }
}
