/*
 * Supplies HistorySessionRepository objects to Dagger. The constructor stores three providers, and
 * get() pulls a dispatcher, a SpirometryApi and a SpirometrySessionMapper2 from them. It hands
 * these, in that order, to newInstance, which calls the repository constructor. create() wraps the
 * same providers, and newInstance() can be called directly when the three values are already at
 * hand.
 */
package com.callefen.aria.feature.spiro.repository;

import com.callefen.aria.data.spirometry.api.SpirometryApi;
import com.callefen.aria.data.spirometry.api.mapper.SpirometrySessionMapper2;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class HistorySessionRepository_Factory implements Factory<HistorySessionRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<SpirometryApi> spirometryApiProvider;

  private final Provider<SpirometrySessionMapper2> spirometrySessionMapperProvider;

  public HistorySessionRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SpirometryApi> spirometryApiProvider,
      Provider<SpirometrySessionMapper2> spirometrySessionMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.spirometryApiProvider = spirometryApiProvider;
    this.spirometrySessionMapperProvider = spirometrySessionMapperProvider;
  }

  @Override
  public HistorySessionRepository get() {
    // Nothing is cached here, so each get() call builds a separate repository. Sharing one
    // instance depends on how this factory is wrapped, not on this class.
    return newInstance(dispatcherProvider.get(), spirometryApiProvider.get(), spirometrySessionMapperProvider.get());
  }

  public static HistorySessionRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SpirometryApi> spirometryApiProvider,
      Provider<SpirometrySessionMapper2> spirometrySessionMapperProvider) {
    return new HistorySessionRepository_Factory(dispatcherProvider, spirometryApiProvider, spirometrySessionMapperProvider);
  }

  public static HistorySessionRepository newInstance(CoroutineDispatcher dispatcher,
      SpirometryApi spirometryApi, SpirometrySessionMapper2 spirometrySessionMapper) {
    return new HistorySessionRepository(dispatcher, spirometryApi, spirometrySessionMapper);
  }
}
