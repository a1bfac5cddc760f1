/*
 * Builds AosConfigHolderApp from a single coroutine dispatcher provider. get fetches the
 * dispatcher each time and constructs a fresh holder through newInstance, so this factory on its
 * own never returns the same holder twice.
 */
package com.callefen.aos.sync.feature.launch;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AosConfigHolderApp_Factory implements Factory<AosConfigHolderApp> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AosConfigHolderApp_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AosConfigHolderApp get() {
    return newInstance(dispatcherProvider.get());
  }

  public static AosConfigHolderApp_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AosConfigHolderApp_Factory(dispatcherProvider);
  }

  public static AosConfigHolderApp newInstance(CoroutineDispatcher dispatcher) {
    return new AosConfigHolderApp(dispatcher);
  }
}
