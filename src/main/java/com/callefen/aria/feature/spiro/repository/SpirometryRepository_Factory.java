/*
 * Supplies SpirometryRepository objects to Dagger from two stored providers. get() reads a
 * dispatcher and a SpirometryApi and passes them to newInstance, which calls the repository
 * constructor, while create() wraps the providers.
 */
package com.callefen.aria.feature.spiro.repository;

import com.callefen.aria.data.spirometry.api.SpirometryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SpirometryRepository_Factory implements Factory<SpirometryRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<SpirometryApi> spirometryApiProvider;

  public SpirometryRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SpirometryApi> spirometryApiProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.spirometryApiProvider = spirometryApiProvider;
  }

  @Override
  public SpirometryRepository get() {
    // Each call builds a new repository from what the two providers return right then, and this
    // factory holds no instance of its own.
    return newInstance(dispatcherProvider.get(), spirometryApiProvider.get());
  }

  public static SpirometryRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SpirometryApi> spirometryApiProvider) {
    return new SpirometryRepository_Factory(dispatcherProvider, spirometryApiProvider);
  }

  public static SpirometryRepository newInstance(CoroutineDispatcher dispatcher,
      SpirometryApi spirometryApi) {
    return new SpirometryRepository(dispatcher, spirometryApi);
  }
}
