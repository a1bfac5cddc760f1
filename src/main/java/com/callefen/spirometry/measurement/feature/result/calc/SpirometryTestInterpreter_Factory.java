/*
 * Builds a SpirometryTestInterpreter by taking a SessionDataSource and a SpirometryInputHolder
 * from two providers and passing them to its constructor. The graph calls create once with the
 * providers, then calls get for each request.
 */
package com.callefen.spirometry.measurement.feature.result.calc;

import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder;
import com.callefen.spirometry.measurement.session.SessionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometryTestInterpreter_Factory implements Factory<SpirometryTestInterpreter> {
  /**
   * Kept as a provider, not a resolved value, so every get call asks it again; any reuse or
   * scoping is decided by the provider, not here.
   */
  private final Provider<SessionDataSource> sessionRepositoryProvider;

  private final Provider<SpirometryInputHolder> inputProvider;

  public SpirometryTestInterpreter_Factory(Provider<SessionDataSource> sessionRepositoryProvider,
      Provider<SpirometryInputHolder> inputProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.inputProvider = inputProvider;
  }

  @Override
  public SpirometryTestInterpreter get() {
    // Java evaluates the arguments left to right, so the session source is resolved before the
    // input holder, and every call builds a new interpreter.
    return newInstance(sessionRepositoryProvider.get(), inputProvider.get());
  }

  public static SpirometryTestInterpreter_Factory create(
      Provider<SessionDataSource> sessionRepositoryProvider,
      Provider<SpirometryInputHolder> inputProvider) {
    return new SpirometryTestInterpreter_Factory(sessionRepositoryProvider, inputProvider);
  }

  public static SpirometryTestInterpreter newInstance(SessionDataSource sessionRepository,
      SpirometryInputHolder input) {
    return new SpirometryTestInterpreter(sessionRepository, input);
  }
}
