/*
 * Builds MedicationRepository objects for Dagger from three providers: a coroutine dispatcher, the
 * MedicationApi and a MedicationSearchResponseMapper. get resolves all three and forwards them to
 * newInstance, which calls the repository constructor.
 */
package com.callefen.medicine.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MedicationRepository_Factory implements Factory<MedicationRepository> {
  /**
   * Supplies the CoroutineDispatcher passed as the repository's first constructor argument.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<MedicationApi> medicationApiProvider;

  private final Provider<MedicationSearchResponseMapper> medicationSearchResponseMapperProvider;

  public MedicationRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MedicationApi> medicationApiProvider,
      Provider<MedicationSearchResponseMapper> medicationSearchResponseMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.medicationApiProvider = medicationApiProvider;
    this.medicationSearchResponseMapperProvider = medicationSearchResponseMapperProvider;
  }

  @Override
  public MedicationRepository get() {
    // Providers are resolved in constructor order, dispatcher then API then mapper, and on every
    // call, so each get creates a new repository.
    return newInstance(dispatcherProvider.get(), medicationApiProvider.get(), medicationSearchResponseMapperProvider.get());
  }

  public static MedicationRepository_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MedicationApi> medicationApiProvider,
      Provider<MedicationSearchResponseMapper> medicationSearchResponseMapperProvider) {
    return new MedicationRepository_Factory(dispatcherProvider, medicationApiProvider, medicationSearchResponseMapperProvider);
  }

  /**
   * Argument order must stay aligned with the MedicationRepository constructor; the three
   * arguments have different types, so a mismatch fails to compile.
   */
  public static MedicationRepository newInstance(CoroutineDispatcher dispatcher,
      MedicationApi medicationApi, MedicationSearchResponseMapper medicationSearchResponseMapper) {
    return new MedicationRepository(dispatcher, medicationApi, medicationSearchResponseMapper);
  }
}
