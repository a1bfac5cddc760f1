/*
 * Assembles SpirometryRepository from a coroutine dispatcher, a SpirometryAts2019Api and a
 * SpirometrySessionAtsMapper. Dagger keeps the three providers, and get() resolves them in field
 * order before calling the constructor through newInstance. SpirometrySessionAtsMapper_Factory
 * builds the mapper type from a DeviceInfoMapper, so a single get() here can set off a chain of
 * constructions.
 */
package com.callefen.spirometrylib.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SpirometryRepository_Factory implements Factory<SpirometryRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<SpirometryAts2019Api> apiProvider;

  private final Provider<SpirometrySessionAtsMapper> sessionMapperProvider;

  public SpirometryRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<SpirometryAts2019Api> apiProvider,
      Provider<SpirometrySessionAtsMapper> sessionMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.apiProvider = apiProvider;
    this.sessionMapperProvider = sessionMapperProvider;
  }

  @Override
  public SpirometryRepository get() {
    return newInstance(dispatcherProvider.get(), apiProvider.get(), sessionMapperProvider.get());
  }

  public static SpirometryRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<SpirometryAts2019Api> apiProvider,
      Provider<SpirometrySessionAtsMapper> sessionMapperProvider) {
    return new SpirometryRepository_Factory(dispatcherProvider, apiProvider, sessionMapperProvider);
  }

  public static SpirometryRepository newInstance(CoroutineDispatcher dispatcher,
      SpirometryAts2019Api api, SpirometrySessionAtsMapper sessionMapper) {
    // The arguments must stay in constructor order: dispatcher, API, then session mapper.
    return new SpirometryRepository(dispatcher, api, sessionMapper);
  }
}
