/*
 * Supplies SearchIngredientMapper objects for Dagger; the mapper takes no constructor arguments,
 * so create hands out one shared factory.
 */
package com.callefen.medicine.repository;

import dagger.internal.Factory;

public final class SearchIngredientMapper_Factory implements Factory<SearchIngredientMapper> {
  @Override
  public SearchIngredientMapper get() {
    return newInstance();
  }

  public static SearchIngredientMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchIngredientMapper newInstance() {
    return new SearchIngredientMapper();
  }

  /**
   * Initialised on first access to INSTANCE, which happens in create.
   */
  private static final class InstanceHolder {
    private static final SearchIngredientMapper_Factory INSTANCE = new SearchIngredientMapper_Factory();
  }
}
