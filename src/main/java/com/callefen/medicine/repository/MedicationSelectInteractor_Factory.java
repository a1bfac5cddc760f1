/*
 * Builds MedicationSelectInteractor objects for Dagger from a provider of MedicationRepository,
 * passing the repository into the interactor's constructor.
 */
package com.callefen.medicine.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationSelectInteractor_Factory implements Factory<MedicationSelectInteractor> {
  private final Provider<MedicationRepository> medicationRepositoryProvider;

  public MedicationSelectInteractor_Factory(
      Provider<MedicationRepository> medicationRepositoryProvider) {
    this.medicationRepositoryProvider = medicationRepositoryProvider;
  }

  @Override
  public MedicationSelectInteractor get() {
    // Resolves the repository provider on each call; whether the repository is shared depends on
    // that provider, while the interactor itself is always new.
    return newInstance(medicationRepositoryProvider.get());
  }

  public static MedicationSelectInteractor_Factory create(
      Provider<MedicationRepository> medicationRepositoryProvider) {
    return new MedicationSelectInteractor_Factory(medicationRepositoryProvider);
  }

  public static MedicationSelectInteractor newInstance(MedicationRepository medicationRepository) {
    return new MedicationSelectInteractor(medicationRepository);
  }
}
