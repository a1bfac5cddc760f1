/*
 * Dagger factory that assembles an InhalerInfoInteractor from five dependencies: a coroutine
 * dispatcher, AosConfigHolder, InhalerDataSource, InhalerInfoCreationDataSource and
 * FirmwareUpdater. The injection graph calls create() with one provider per dependency. It then
 * calls get(), which resolves every provider and hands the values to newInstance(), and
 * newInstance() calls the constructor. Each get() yields a new interactor. Whether the
 * dependencies themselves are shared between interactors is up to the providers passed in.
 */
package com.callefen.aos.ui.interactor;

import com.callefen.aos.sync.feature.device.FirmwareUpdater;
import com.callefen.aos.sync.feature.device.InhalerDataSource;
import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalerInfoInteractor_Factory implements Factory<InhalerInfoInteractor> {
  /**
   * The factory keeps providers rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AosConfigHolder> configProvider;

  private final Provider<InhalerDataSource> inhalerDataSourceProvider;

  private final Provider<InhalerInfoCreationDataSource> creationDataSourceProvider;

  private final Provider<FirmwareUpdater> firmwareUpdaterProvider;

  public InhalerInfoInteractor_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AosConfigHolder> configProvider,
      Provider<InhalerDataSource> inhalerDataSourceProvider,
      Provider<InhalerInfoCreationDataSource> creationDataSourceProvider,
      Provider<FirmwareUpdater> firmwareUpdaterProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.configProvider = configProvider;
    this.inhalerDataSourceProvider = inhalerDataSourceProvider;
    this.creationDataSourceProvider = creationDataSourceProvider;
    this.firmwareUpdaterProvider = firmwareUpdaterProvider;
  }

  @Override
  public InhalerInfoInteractor get() {
    // The argument order must match both newInstance() and the constructor. Adding a constructor
    // parameter needs a new field, a new create() parameter and a new slot here.
    return newInstance(dispatcherProvider.get(), configProvider.get(), inhalerDataSourceProvider.get(), creationDataSourceProvider.get(), firmwareUpdaterProvider.get());
  }

  public static InhalerInfoInteractor_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<AosConfigHolder> configProvider,
      Provider<InhalerDataSource> inhalerDataSourceProvider,
      Provider<InhalerInfoCreationDataSource> creationDataSourceProvider,
      Provider<FirmwareUpdater> firmwareUpdaterProvider) {
    return new InhalerInfoInteractor_Factory(dispatcherProvider, configProvider, inhalerDataSourceProvider, creationDataSourceProvider, firmwareUpdaterProvider);
  }

  public static InhalerInfoInteractor newInstance(CoroutineDispatcher dispatcher,
      AosConfigHolder config, InhalerDataSource inhalerDataSource,
      InhalerInfoCreationDataSource creationDataSource, FirmwareUpdater firmwareUpdater) {
    // Bypasses the providers for callers that already hold all five dependencies.
    return new InhalerInfoInteractor(dispatcher, config, inhalerDataSource, creationDataSource, firmwareUpdater);
  }
}
