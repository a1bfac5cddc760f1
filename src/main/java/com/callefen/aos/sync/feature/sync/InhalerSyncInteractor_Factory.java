/*
 * Supplies InhalerSyncInteractor instances from a coroutine dispatcher, an AosConfigHolder and an
 * InhalerDataSource. The providers are stored at construction and resolved only inside get(),
 * which forwards the three values to newInstance. Each get() call therefore yields a newly
 * constructed interactor.
 */
package com.callefen.aos.sync.feature.sync;

import com.callefen.aos.sync.feature.device.InhalerDataSource;
import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalerSyncInteractor_Factory implements Factory<InhalerSyncInteractor> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AosConfigHolder> configProvider;

  private final Provider<InhalerDataSource> inhalerDataSourceProvider;

  public InhalerSyncInteractor_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AosConfigHolder> configProvider,
      Provider<InhalerDataSource> inhalerDataSourceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.configProvider = configProvider;
    this.inhalerDataSourceProvider = inhalerDataSourceProvider;
  }

  @Override
  public InhalerSyncInteractor get() {
    // Resolves dispatcher, config and data source in that order, with one provider call each. A
    // failure in an earlier provider stops the later ones from being asked.
    return newInstance(dispatcherProvider.get(), configProvider.get(), inhalerDataSourceProvider.get());
  }

  public static InhalerSyncInteractor_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<AosConfigHolder> configProvider,
      Provider<InhalerDataSource> inhalerDataSourceProvider) {
    return new InhalerSyncInteractor_Factory(dispatcherProvider, configProvider, inhalerDataSourceProvider);
  }

  public static InhalerSyncInteractor newInstance(CoroutineDispatcher dispatcher,
      AosConfigHolder config, InhalerDataSource inhalerDataSource) {
    return new InhalerSyncInteractor(dispatcher, config, inhalerDataSource);
  }
}
