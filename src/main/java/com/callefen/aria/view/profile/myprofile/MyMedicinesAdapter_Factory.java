/*
 * Builds MyMedicinesAdapter instances for dependency injection. Each get() takes a
 * ProductNameMapper from the stored provider and hands it to newInstance, which constructs a new
 * adapter, so repeated calls never return the same adapter. The static create() builds the
 * factory, and newInstance builds an adapter directly.
 */
package com.callefen.aria.view.profile.myprofile;

import com.callefen.aria.data.mapper.ProductNameMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyMedicinesAdapter_Factory implements Factory<MyMedicinesAdapter> {
  private final Provider<ProductNameMapper> productNameMapperProvider;

  public MyMedicinesAdapter_Factory(Provider<ProductNameMapper> productNameMapperProvider) {
    this.productNameMapperProvider = productNameMapperProvider;
  }

  @Override
  public MyMedicinesAdapter get() {
    return newInstance(productNameMapperProvider.get());
  }

  public static MyMedicinesAdapter_Factory create(
      Provider<ProductNameMapper> productNameMapperProvider) {
    return new MyMedicinesAdapter_Factory(productNameMapperProvider);
  }

  public static MyMedicinesAdapter newInstance(ProductNameMapper productNameMapper) {
    return new MyMedicinesAdapter(productNameMapper);
  }
}
