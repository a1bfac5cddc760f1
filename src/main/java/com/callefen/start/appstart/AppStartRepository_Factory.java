/*
 * Builds AppStartRepository objects from a coroutine dispatcher provider and an AppStartApi
 * provider. get() resolves both providers and hands them to newInstance(), which calls the
 * constructor. The factory stores only the two providers.
 */
package com.callefen.start.appstart;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppStartRepository_Factory implements Factory<AppStartRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AppStartApi> apiProvider;

  public AppStartRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AppStartApi> apiProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public AppStartRepository get() {
    // Each call resolves the dispatcher first, then the API, and creates a new repository; any
    // sharing between calls comes from the providers' scoping.
    return newInstance(dispatcherProvider.get(), apiProvider.get());
  }

  public static AppStartRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<AppStartApi> apiProvider) {
    return new AppStartRepository_Factory(dispatcherProvider, apiProvider);
  }

  /**
   * Constructs the repository directly from ready instances; the dispatcher comes first, matching
   * the constructor.
   */
  public static AppStartRepository newInstance(CoroutineDispatcher dispatcher, AppStartApi api) {
    return new AppStartRepository(dispatcher, api);
  }
}
