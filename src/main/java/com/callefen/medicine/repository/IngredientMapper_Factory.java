/*
 * Builds IngredientMapper objects for Dagger from two providers, one for MedicationStrengthMapper
 * and one for MedicationIngredientMapper.
 */
package com.callefen.medicine.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IngredientMapper_Factory implements Factory<IngredientMapper> {
  private final Provider<MedicationStrengthMapper> medicationStrengthMapperProvider;

  /**
   * Supplies the MedicationIngredientMapper that becomes the second constructor argument.
   */
  private final Provider<MedicationIngredientMapper> drugMapperProvider;

  public IngredientMapper_Factory(
      Provider<MedicationStrengthMapper> medicationStrengthMapperProvider,
      Provider<MedicationIngredientMapper> drugMapperProvider) {
    this.medicationStrengthMapperProvider = medicationStrengthMapperProvider;
    this.drugMapperProvider = drugMapperProvider;
  }

  @Override
  public IngredientMapper get() {
    // Both providers are asked on every call, so each get produces a new IngredientMapper from
    // whatever instances the providers return.
    return newInstance(medicationStrengthMapperProvider.get(), drugMapperProvider.get());
  }

  public static IngredientMapper_Factory create(
      Provider<MedicationStrengthMapper> medicationStrengthMapperProvider,
      Provider<MedicationIngredientMapper> drugMapperProvider) {
    return new IngredientMapper_Factory(medicationStrengthMapperProvider, drugMapperProvider);
  }

  /**
   * Static path for building an IngredientMapper directly; argument order must match the
   * IngredientMapper constructor, strength mapper first.
   */
  public static IngredientMapper newInstance(MedicationStrengthMapper medicationStrengthMapper,
      MedicationIngredientMapper drugMapper) {
    return new IngredientMapper(medicationStrengthMapper, drugMapper);
  }
}
