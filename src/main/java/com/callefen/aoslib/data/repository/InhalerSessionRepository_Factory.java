/*
 * Creates InhalerSessionRepository objects, wiring a coroutine dispatcher, the InhalerSessionApi
 * and the InhalerSessionMapper into its constructor. The static create() captures the three
 * providers once. Every later get() resolves all three again and delegates to newInstance(), which
 * can also be used on its own when the dependencies are already at hand.
 */
package com.callefen.aoslib.data.repository;

import com.callefen.aoslib.data.api.InhalerSessionApi;
import com.callefen.aoslib.data.mapper.InhalerSessionMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalerSessionRepository_Factory implements Factory<InhalerSessionRepository> {
  /**
   * Held for the life of the factory. Only the provider is stored, not the dispatcher it yields.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<InhalerSessionApi> inhalerSessionApiProvider;

  private final Provider<InhalerSessionMapper> inhalerSessionMapperProvider;

  public InhalerSessionRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<InhalerSessionApi> inhalerSessionApiProvider,
      Provider<InhalerSessionMapper> inhalerSessionMapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.inhalerSessionApiProvider = inhalerSessionApiProvider;
    this.inhalerSessionMapperProvider = inhalerSessionMapperProvider;
  }

  @Override
  public InhalerSessionRepository get() {
    // Each call resolves the providers in argument order (dispatcher, API, mapper) and returns a
    // new repository; nothing is cached in this class.
    return newInstance(dispatcherProvider.get(), inhalerSessionApiProvider.get(), inhalerSessionMapperProvider.get());
  }

  public static InhalerSessionRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<InhalerSessionApi> inhalerSessionApiProvider,
      Provider<InhalerSessionMapper> inhalerSessionMapperProvider) {
    return new InhalerSessionRepository_Factory(dispatcherProvider, inhalerSessionApiProvider, inhalerSessionMapperProvider);
  }

  public static InhalerSessionRepository newInstance(CoroutineDispatcher dispatcher,
      InhalerSessionApi inhalerSessionApi, InhalerSessionMapper inhalerSessionMapper) {
    return new InhalerSessionRepository(dispatcher, inhalerSessionApi, inhalerSessionMapper);
  }
}
