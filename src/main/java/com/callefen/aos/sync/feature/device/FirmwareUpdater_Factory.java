/*
 * Builds FirmwareUpdater objects for Dagger from three providers: a coroutine dispatcher, the
 * AosConfigHolder and an InhalerRepository. create wraps the providers, and get resolves all three
 * and passes them to newInstance. newInstance calls the constructor directly, so code that already
 * holds the three values can skip the providers.
 */
package com.callefen.aos.sync.feature.device;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FirmwareUpdater_Factory implements Factory<FirmwareUpdater> {
  /**
   * Providers are kept rather than their values, so each get call asks them again instead of
   * reusing earlier results.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AosConfigHolder> configProvider;

  private final Provider<InhalerRepository> repoProvider;

  public FirmwareUpdater_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AosConfigHolder> configProvider, Provider<InhalerRepository> repoProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.configProvider = configProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public FirmwareUpdater get() {
    return newInstance(dispatcherProvider.get(), configProvider.get(), repoProvider.get());
  }

  public static FirmwareUpdater_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AosConfigHolder> configProvider, Provider<InhalerRepository> repoProvider) {
    return new FirmwareUpdater_Factory(dispatcherProvider, configProvider, repoProvider);
  }

  public static FirmwareUpdater newInstance(CoroutineDispatcher dispatcher,
      AosConfigHolder config, InhalerRepository repo) {
    return new FirmwareUpdater(dispatcher, config, repo);
  }
}
