/*
 * Supplies ProductNameMapper objects for Dagger; with no dependencies, a single lazily created
 * factory instance is shared.
 */
package com.callefen.medicine.repository;

import dagger.internal.Factory;

public final class ProductNameMapper_Factory implements Factory<ProductNameMapper> {
  @Override
  public ProductNameMapper get() {
    // Each call still constructs a new ProductNameMapper.
    return newInstance();
  }

  public static ProductNameMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProductNameMapper newInstance() {
    return new ProductNameMapper();
  }

  private static final class InstanceHolder {
    private static final ProductNameMapper_Factory INSTANCE = new ProductNameMapper_Factory();
  }
}
