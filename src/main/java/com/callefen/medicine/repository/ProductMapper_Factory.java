/*
 * Builds ProductMapper objects for Dagger from a MedicationStrengthMapper provider and an
 * IngredientMapper provider.
 */
package com.callefen.medicine.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductMapper_Factory implements Factory<ProductMapper> {
  private final Provider<MedicationStrengthMapper> drugStrengthMapperProvider;

  /**
   * Supplies the IngredientMapper passed as the second constructor argument.
   */
  private final Provider<IngredientMapper> ingridientMapperProvider;

  public ProductMapper_Factory(Provider<MedicationStrengthMapper> drugStrengthMapperProvider,
      Provider<IngredientMapper> ingridientMapperProvider) {
    this.drugStrengthMapperProvider = drugStrengthMapperProvider;
    this.ingridientMapperProvider = ingridientMapperProvider;
  }

  @Override
  public ProductMapper get() {
    // Both providers are resolved on every call, strength mapper first, and a new ProductMapper is
    // built from the results.
    return newInstance(drugStrengthMapperProvider.get(), ingridientMapperProvider.get());
  }

  public static ProductMapper_Factory create(
      Provider<MedicationStrengthMapper> drugStrengthMapperProvider,
      Provider<IngredientMapper> ingridientMapperProvider) {
    return new ProductMapper_Factory(drugStrengthMapperProvider, ingridientMapperProvider);
  }

  /**
   * Direct construction path; argument order matches the ProductMapper constructor.
   */
  public static ProductMapper newInstance(MedicationStrengthMapper drugStrengthMapper,
      IngredientMapper ingridientMapper) {
    return new ProductMapper(drugStrengthMapper, ingridientMapper);
  }
}
