/*
 * Builds MedicationSearchResponseMapper objects for Dagger, each wrapping the ProductMapper
 * returned by its one provider.
 */
package com.callefen.medicine.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationSearchResponseMapper_Factory implements Factory<MedicationSearchResponseMapper> {
  private final Provider<ProductMapper> productMapperProvider;

  public MedicationSearchResponseMapper_Factory(Provider<ProductMapper> productMapperProvider) {
    this.productMapperProvider = productMapperProvider;
  }

  @Override
  public MedicationSearchResponseMapper get() {
    // Asks the provider for a ProductMapper on every call and builds a new response mapper around
    // it.
    return newInstance(productMapperProvider.get());
  }

  public static MedicationSearchResponseMapper_Factory create(
      Provider<ProductMapper> productMapperProvider) {
    return new MedicationSearchResponseMapper_Factory(productMapperProvider);
  }

  /**
   * Direct construction path for when a ProductMapper is already at hand.
   */
  public static MedicationSearchResponseMapper newInstance(ProductMapper productMapper) {
    return new MedicationSearchResponseMapper(productMapper);
  }
}
