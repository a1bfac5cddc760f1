/*
 * Builds ManualDataRepository objects from a CoroutineDispatcher provider and a ManualDataApi
 * provider. get() reads both providers and passes their values to newInstance, and create() wraps
 * a pair of providers in a factory.
 */
package com.callefen.action.manual.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ManualDataRepository_Factory implements Factory<ManualDataRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ManualDataApi> apiProvider;

  public ManualDataRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ManualDataApi> apiProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ManualDataRepository get() {
    // The dispatcher comes first and the API second, matching the order of the repository
    // constructor.
    return newInstance(dispatcherProvider.get(), apiProvider.get());
  }

  public static ManualDataRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<ManualDataApi> apiProvider) {
    return new ManualDataRepository_Factory(dispatcherProvider, apiProvider);
  }

  // A new repository is created on each call with no caching, so sharing depends on the caller or
  // the providers.
  public static ManualDataRepository newInstance(CoroutineDispatcher dispatcher, ManualDataApi api) {
    return new ManualDataRepository(dispatcher, api);
  }
}
