/*
 * Builds TestValueMapper objects from a ScoreMapper and a TestErrorsMapper, both fetched from
 * stored Providers only when get() runs. newInstance() is the direct path for callers that already
 * hold both collaborators.
 */
package com.callefen.aria.data.spirometry.api.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TestValueMapper_Factory implements Factory<TestValueMapper> {
  private final Provider<ScoreMapper> scoreMapperProvider;

  private final Provider<TestErrorsMapper> testErrorsMapperProvider;

  public TestValueMapper_Factory(Provider<ScoreMapper> scoreMapperProvider,
      Provider<TestErrorsMapper> testErrorsMapperProvider) {
    this.scoreMapperProvider = scoreMapperProvider;
    this.testErrorsMapperProvider = testErrorsMapperProvider;
  }

  @Override
  public TestValueMapper get() {
    // Order matters: the score mapper comes first and the errors mapper second, matching the
    // TestValueMapper constructor.
    return newInstance(scoreMapperProvider.get(), testErrorsMapperProvider.get());
  }

  public static TestValueMapper_Factory create(Provider<ScoreMapper> scoreMapperProvider,
      Provider<TestErrorsMapper> testErrorsMapperProvider) {
    return new TestValueMapper_Factory(scoreMapperProvider, testErrorsMapperProvider);
  }

  public static TestValueMapper newInstance(ScoreMapper scoreMapper,
      TestErrorsMapper testErrorsMapper) {
    return new TestValueMapper(scoreMapper, testErrorsMapper);
  }
}
