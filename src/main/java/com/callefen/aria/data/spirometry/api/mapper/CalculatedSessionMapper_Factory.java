/*
 * Builds CalculatedSessionMapper objects from a TestValueMapper and a PredictedValueMapper, each
 * drawn from its own Provider. The constructor or create() stores the two providers, and each
 * get() asks both for an instance and hands them to newInstance(), which calls the mapper's
 * constructor with the test value mapper first.
 */
package com.callefen.aria.data.spirometry.api.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalculatedSessionMapper_Factory implements Factory<CalculatedSessionMapper> {
  private final Provider<TestValueMapper> testValueMapperProvider;

  private final Provider<PredictedValueMapper> predictedValueMapperProvider;

  public CalculatedSessionMapper_Factory(Provider<TestValueMapper> testValueMapperProvider,
      Provider<PredictedValueMapper> predictedValueMapperProvider) {
    this.testValueMapperProvider = testValueMapperProvider;
    this.predictedValueMapperProvider = predictedValueMapperProvider;
  }

  @Override
  public CalculatedSessionMapper get() {
    // The providers are queried on every call rather than at construction, so their own scope
    // decides whether the collaborators are shared.
    return newInstance(testValueMapperProvider.get(), predictedValueMapperProvider.get());
  }

  public static CalculatedSessionMapper_Factory create(
      Provider<TestValueMapper> testValueMapperProvider,
      Provider<PredictedValueMapper> predictedValueMapperProvider) {
    return new CalculatedSessionMapper_Factory(testValueMapperProvider, predictedValueMapperProvider);
  }

  public static CalculatedSessionMapper newInstance(TestValueMapper testValueMapper,
      PredictedValueMapper predictedValueMapper) {
    return new CalculatedSessionMapper(testValueMapper, predictedValueMapper);
  }
}
