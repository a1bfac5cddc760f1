/*
 * Supplies InhalersSyncScheduleInteractor instances from a dispatcher, the AosConfigHolder and an
 * InhalerSyncDataSource. This mirrors InhalerSyncInteractor_Factory, except that the data source
 * type differs. Providers are kept unresolved until get(), which asks each once and delegates
 * construction to newInstance.
 */
package com.callefen.aos.sync.feature.sync.schedule;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalersSyncScheduleInteractor_Factory implements Factory<InhalersSyncScheduleInteractor> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<AosConfigHolder> configProvider;

  private final Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider;

  public InhalersSyncScheduleInteractor_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<AosConfigHolder> configProvider,
      Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.configProvider = configProvider;
    this.inhalerSyncDataSourceProvider = inhalerSyncDataSourceProvider;
  }

  @Override
  public InhalersSyncScheduleInteractor get() {
    // Makes one provider call per dependency, in constructor order. A provider that throws leaves
    // the later ones unasked and nothing constructed.
    return newInstance(dispatcherProvider.get(), configProvider.get(), inhalerSyncDataSourceProvider.get());
  }

  public static InhalersSyncScheduleInteractor_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<AosConfigHolder> configProvider,
      Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider) {
    return new InhalersSyncScheduleInteractor_Factory(dispatcherProvider, configProvider, inhalerSyncDataSourceProvider);
  }

  /**
   * Builds the interactor from values already in hand, for use where no providers exist. Argument
   * order follows the constructor.
   */
  public static InhalersSyncScheduleInteractor newInstance(CoroutineDispatcher dispatcher,
      AosConfigHolder config, InhalerSyncDataSource inhalerSyncDataSource) {
    return new InhalersSyncScheduleInteractor(dispatcher, config, inhalerSyncDataSource);
  }
}
