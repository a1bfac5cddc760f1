/*
 * Builds SearchProductMapper objects for Dagger, each from the SearchIngredientMapper returned by
 * its single provider.
 */
package com.callefen.medicine.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchProductMapper_Factory implements Factory<SearchProductMapper> {
  private final Provider<SearchIngredientMapper> ingredientMapperProvider;

  public SearchProductMapper_Factory(
      Provider<SearchIngredientMapper> ingredientMapperProvider) {
    this.ingredientMapperProvider = ingredientMapperProvider;
  }

  @Override
  public SearchProductMapper get() {
    // Resolves the ingredient mapper provider on every call and wraps the result in a new
    // SearchProductMapper.
    return newInstance(ingredientMapperProvider.get());
  }

  public static SearchProductMapper_Factory create(
      Provider<SearchIngredientMapper> ingredientMapperProvider) {
    return new SearchProductMapper_Factory(ingredientMapperProvider);
  }

  /**
   * Direct construction path for when an ingredient mapper is already available.
   */
  public static SearchProductMapper newInstance(SearchIngredientMapper ingredientMapper) {
    return new SearchProductMapper(ingredientMapper);
  }
}
