/*
 * Builds a FitbitSettingsActivityViewModel for Dagger from one FitbitSettingsInteractor provider.
 * The constructor and create only store the provider. Each get call asks the provider for an
 * interactor and passes it to the static newInstance, so every get returns a new view model.
 * Callers that already hold an interactor can call newInstance directly.
 */
package com.callefen.aria.view.settings;

import com.callefen.aria.domain.interactor.FitbitSettingsInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FitbitSettingsActivityViewModel_Factory implements Factory<FitbitSettingsActivityViewModel> {
  private final Provider<FitbitSettingsInteractor> interactorProvider;

  public FitbitSettingsActivityViewModel_Factory(
      Provider<FitbitSettingsInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public FitbitSettingsActivityViewModel get() {
    return newInstance(interactorProvider.get());
  }

  public static FitbitSettingsActivityViewModel_Factory create(
      Provider<FitbitSettingsInteractor> interactorProvider) {
    return new FitbitSettingsActivityViewModel_Factory(interactorProvider);
  }

  public static FitbitSettingsActivityViewModel newInstance(FitbitSettingsInteractor interactor) {
    return new FitbitSettingsActivityViewModel(interactor);
  }
}
