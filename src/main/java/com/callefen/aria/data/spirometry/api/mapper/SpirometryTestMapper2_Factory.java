/*
 * Builds SpirometryTestMapper2 objects from a CallefenMeasurementFactory and a
 * SessionGradingMapper2, each obtained from a Provider when get() runs. The two providers sit in
 * final fields set once by the constructor or create(), and newInstance() takes collaborators that
 * are already built and calls the constructor directly.
 */
package com.callefen.aria.data.spirometry.api.mapper;

import com.callefen.aria.data.spirometry.factories.CallefenMeasurementFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometryTestMapper2_Factory implements Factory<SpirometryTestMapper2> {
  private final Provider<CallefenMeasurementFactory> callefenMeasurementFactoryProvider;

  private final Provider<SessionGradingMapper2> sessionGradingMapperProvider;

  public SpirometryTestMapper2_Factory(
      Provider<CallefenMeasurementFactory> callefenMeasurementFactoryProvider,
      Provider<SessionGradingMapper2> sessionGradingMapperProvider) {
    this.callefenMeasurementFactoryProvider = callefenMeasurementFactoryProvider;
    this.sessionGradingMapperProvider = sessionGradingMapperProvider;
  }

  @Override
  public SpirometryTestMapper2 get() {
    // Each call yields a new SpirometryTestMapper2; the providers, not this factory, decide
    // whether the measurement factory and grading mapper are shared across calls.
    return newInstance(callefenMeasurementFactoryProvider.get(), sessionGradingMapperProvider.get());
  }

  public static SpirometryTestMapper2_Factory create(
      Provider<CallefenMeasurementFactory> callefenMeasurementFactoryProvider,
      Provider<SessionGradingMapper2> sessionGradingMapperProvider) {
    return new SpirometryTestMapper2_Factory(callefenMeasurementFactoryProvider, sessionGradingMapperProvider);
  }

  public static SpirometryTestMapper2 newInstance(
      CallefenMeasurementFactory callefenMeasurementFactory,
      SessionGradingMapper2 sessionGradingMapper) {
    return new SpirometryTestMapper2(callefenMeasurementFactory, sessionGradingMapper);
  }
}
