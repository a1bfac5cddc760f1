/*
 * Builds PredictedValueMapper objects, each wrapping a ScoreMapper taken from the stored Provider
 * when get() runs; newInstance() is the direct constructor path for callers that already hold a
 * ScoreMapper.
 */
package com.callefen.aria.data.spirometry.api.mapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PredictedValueMapper_Factory implements Factory<PredictedValueMapper> {
  private final Provider<ScoreMapper> scoreMapperProvider;

  public PredictedValueMapper_Factory(Provider<ScoreMapper> scoreMapperProvider) {
    this.scoreMapperProvider = scoreMapperProvider;
  }

  @Override
  public PredictedValueMapper get() {
    // Gives a new PredictedValueMapper on each call, while the provider's scope decides whether
    // its ScoreMapper is shared.
    return newInstance(scoreMapperProvider.get());
  }

  public static PredictedValueMapper_Factory create(Provider<ScoreMapper> scoreMapperProvider) {
    return new PredictedValueMapper_Factory(scoreMapperProvider);
  }

  public static PredictedValueMapper newInstance(ScoreMapper scoreMapper) {
    return new PredictedValueMapper(scoreMapper);
  }
}
