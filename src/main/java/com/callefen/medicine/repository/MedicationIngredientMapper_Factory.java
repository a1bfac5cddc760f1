/*
 * Builds MedicationIngredientMapper objects for Dagger, each from the MedicationStrengthMapper its
 * single provider returns.
 */
package com.callefen.medicine.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationIngredientMapper_Factory implements Factory<MedicationIngredientMapper> {
  private final Provider<MedicationStrengthMapper> drugStrengthMapperProvider;

  public MedicationIngredientMapper_Factory(
      Provider<MedicationStrengthMapper> drugStrengthMapperProvider) {
    this.drugStrengthMapperProvider = drugStrengthMapperProvider;
  }

  @Override
  public MedicationIngredientMapper get() {
    // The provider is resolved on each call, and a new mapper is constructed every time.
    return newInstance(drugStrengthMapperProvider.get());
  }

  public static MedicationIngredientMapper_Factory create(
      Provider<MedicationStrengthMapper> drugStrengthMapperProvider) {
    return new MedicationIngredientMapper_Factory(drugStrengthMapperProvider);
  }

  /**
   * Lets callers construct the mapper directly from an existing strength mapper without going
   * through a provider.
   */
  public static MedicationIngredientMapper newInstance(
      MedicationStrengthMapper drugStrengthMapper) {
    return new MedicationIngredientMapper(drugStrengthMapper);
  }
}
