/*
 * Supplies InhalerMedicationRepository instances from a dispatcher provider and an
 * InhalerMedicationApi provider. get() asks both providers on every call and forwards the results
 * to newInstance(), which calls the constructor directly.
 */
package com.callefen.aoslib.data.repository;

import com.callefen.aoslib.data.api.InhalerMedicationApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalerMedicationRepository_Factory implements Factory<InhalerMedicationRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<InhalerMedicationApi> medicationApiProvider;

  public InhalerMedicationRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<InhalerMedicationApi> medicationApiProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.medicationApiProvider = medicationApiProvider;
  }

  @Override
  public InhalerMedicationRepository get() {
    // Nothing is stored between calls, so every get() builds a new repository from whatever the
    // providers return at that moment.
    return newInstance(dispatcherProvider.get(), medicationApiProvider.get());
  }

  public static InhalerMedicationRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<InhalerMedicationApi> medicationApiProvider) {
    return new InhalerMedicationRepository_Factory(dispatcherProvider, medicationApiProvider);
  }

  /**
   * The parameter order matches the constructor: dispatcher first, then the medication API.
   */
  public static InhalerMedicationRepository newInstance(CoroutineDispatcher dispatcher,
      InhalerMedicationApi medicationApi) {
    return new InhalerMedicationRepository(dispatcher, medicationApi);
  }
}
