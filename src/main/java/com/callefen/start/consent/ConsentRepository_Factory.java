/*
 * Builds ConsentRepository objects from a coroutine dispatcher provider and a provider of
 * AppStartApi, the same API type that AppStartRepository_Factory uses. get() resolves both
 * providers and passes them to newInstance(), which calls the constructor. The factory stores only
 * the two providers.
 */
package com.callefen.start.consent;

import com.callefen.start.appstart.AppStartApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConsentRepository_Factory implements Factory<ConsentRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AppStartApi> apiProvider;

  public ConsentRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppStartApi> apiProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ConsentRepository get() {
    // Each call resolves the dispatcher, then the API, and returns a new repository.
    return newInstance(dispatcherProvider.get(), apiProvider.get());
  }

  public static ConsentRepository_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppStartApi> apiProvider) {
    return new ConsentRepository_Factory(dispatcherProvider, apiProvider);
  }

  /**
   * Direct construction from ready instances; the argument order must match ConsentRepository's
   * constructor.
   */
  public static ConsentRepository newInstance(CoroutineDispatcher dispatcher, AppStartApi api) {
    return new ConsentRepository(dispatcher, api);
  }
}
