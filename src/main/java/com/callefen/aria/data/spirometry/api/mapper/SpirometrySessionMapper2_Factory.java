/*
 * Builds SpirometrySessionMapper2 objects from three collaborators: a SpirometryTestMapper2, a
 * TestValueMapper and a PredictedValueMapper. The providers are fixed at construction, and each
 * get() pulls one instance from each, in that order, and passes them to newInstance().
 * SpirometryTestMapper2 itself needs a SessionGradingMapper2, and TestValueMapper needs a
 * ScoreMapper and a TestErrorsMapper, so one get() here can set off construction of that whole
 * group of mappers.
 */
package com.callefen.aria.data.spirometry.api.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometrySessionMapper2_Factory implements Factory<SpirometrySessionMapper2> {
  private final Provider<SpirometryTestMapper2> spirometryTestMapper2Provider;

  private final Provider<TestValueMapper> testValueMapperProvider;

  private final Provider<PredictedValueMapper> predictedValueMapperProvider;

  public SpirometrySessionMapper2_Factory(
      Provider<SpirometryTestMapper2> spirometryTestMapper2Provider,
      Provider<TestValueMapper> testValueMapperProvider,
      Provider<PredictedValueMapper> predictedValueMapperProvider) {
    this.spirometryTestMapper2Provider = spirometryTestMapper2Provider;
    this.testValueMapperProvider = testValueMapperProvider;
    this.predictedValueMapperProvider = predictedValueMapperProvider;
  }

  @Override
  public SpirometrySessionMapper2 get() {
    // Argument order must match the SpirometrySessionMapper2 constructor: test mapper, then test
    // value mapper, then predicted value mapper.
    return newInstance(spirometryTestMapper2Provider.get(), testValueMapperProvider.get(), predictedValueMapperProvider.get());
  }

  public static SpirometrySessionMapper2_Factory create(
      Provider<SpirometryTestMapper2> spirometryTestMapper2Provider,
      Provider<TestValueMapper> testValueMapperProvider,
      Provider<PredictedValueMapper> predictedValueMapperProvider) {
    return new SpirometrySessionMapper2_Factory(spirometryTestMapper2Provider, testValueMapperProvider, predictedValueMapperProvider);
  }

  public static SpirometrySessionMapper2 newInstance(
      SpirometryTestMapper2 spirometryTestMapper2, TestValueMapper testValueMapper,
      PredictedValueMapper predictedValueMapper) {
    return new SpirometrySessionMapper2(spirometryTestMapper2, testValueMapper, predictedValueMapper);
  }
}
