/*
 * Dagger factory that builds InhalerMedicationSelectInteractor from an AosConfigHolder. create()
 * wraps the provider, get() resolves it per call, and newInstance() constructs the interactor
 * directly.
 */
package com.callefen.aos.ui.medicine.interactor;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InhalerMedicationSelectInteractor_Factory implements Factory<InhalerMedicationSelectInteractor> {
  private final Provider<AosConfigHolder> configProvider;

  public InhalerMedicationSelectInteractor_Factory(Provider<AosConfigHolder> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public InhalerMedicationSelectInteractor get() {
    // Each call yields a new interactor; the config holder's identity depends on the provider.
    return newInstance(configProvider.get());
  }

  public static InhalerMedicationSelectInteractor_Factory create(
      Provider<AosConfigHolder> configProvider) {
    return new InhalerMedicationSelectInteractor_Factory(configProvider);
  }

  public static InhalerMedicationSelectInteractor newInstance(AosConfigHolder config) {
    return new InhalerMedicationSelectInteractor(config);
  }
}
