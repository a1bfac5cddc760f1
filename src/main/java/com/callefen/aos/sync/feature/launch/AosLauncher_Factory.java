/*
 * Assembles AosLauncher for Dagger from six dependencies: InhalersSyncScheduleInteractor,
 * InhalerAllSyncInteractor, InhalerSyncInteractor, InhalerSyncDataSource,
 * StartFirmwareUpdateUseCase and AosConfigHolder. The constructor keeps the providers, get passes
 * their values to newInstance, and newInstance invokes the AosLauncher constructor. AosSetup's
 * constructor takes an AosLauncher, so building a launcher is where these sync and firmware
 * dependencies meet the setup step.
 */
package com.callefen.aos.sync.feature.launch;

import com.callefen.aos.sync.feature.sync.InhalerAllSyncInteractor;
import com.callefen.aos.sync.feature.sync.InhalerSyncInteractor;
import com.callefen.aos.sync.feature.sync.StartFirmwareUpdateUseCase;
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncDataSource;
import com.callefen.aos.sync.feature.sync.schedule.InhalersSyncScheduleInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AosLauncher_Factory implements Factory<AosLauncher> {
  /**
   * Each field holds a Provider rather than a value, so nothing is resolved until get runs, and
   * each get call resolves all six again.
   */
  private final Provider<InhalersSyncScheduleInteractor> inhalersSyncScheduleInteractorProvider;

  private final Provider<InhalerAllSyncInteractor> inhalerAllSyncInteractorProvider;

  private final Provider<InhalerSyncInteractor> inhalerSyncInteractorProvider;

  private final Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider;

  private final Provider<StartFirmwareUpdateUseCase> startFirmwareUpdateUseCaseProvider;

  private final Provider<AosConfigHolder> configProvider;

  public AosLauncher_Factory(
      Provider<InhalersSyncScheduleInteractor> inhalersSyncScheduleInteractorProvider,
      Provider<InhalerAllSyncInteractor> inhalerAllSyncInteractorProvider,
      Provider<InhalerSyncInteractor> inhalerSyncInteractorProvider,
      Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider,
      Provider<StartFirmwareUpdateUseCase> startFirmwareUpdateUseCaseProvider,
      Provider<AosConfigHolder> configProvider) {
    this.inhalersSyncScheduleInteractorProvider = inhalersSyncScheduleInteractorProvider;
    this.inhalerAllSyncInteractorProvider = inhalerAllSyncInteractorProvider;
    this.inhalerSyncInteractorProvider = inhalerSyncInteractorProvider;
    this.inhalerSyncDataSourceProvider = inhalerSyncDataSourceProvider;
    this.startFirmwareUpdateUseCaseProvider = startFirmwareUpdateUseCaseProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AosLauncher get() {
    // Arguments are evaluated left to right, so the schedule interactor is requested first and the
    // config holder last. If any provider throws, no AosLauncher is built and the providers after
    // it are never called.
    return newInstance(inhalersSyncScheduleInteractorProvider.get(), inhalerAllSyncInteractorProvider.get(), inhalerSyncInteractorProvider.get(), inhalerSyncDataSourceProvider.get(), startFirmwareUpdateUseCaseProvider.get(), configProvider.get());
  }

  public static AosLauncher_Factory create(
      Provider<InhalersSyncScheduleInteractor> inhalersSyncScheduleInteractorProvider,
      Provider<InhalerAllSyncInteractor> inhalerAllSyncInteractorProvider,
      Provider<InhalerSyncInteractor> inhalerSyncInteractorProvider,
      Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider,
      Provider<StartFirmwareUpdateUseCase> startFirmwareUpdateUseCaseProvider,
      Provider<AosConfigHolder> configProvider) {
    return new AosLauncher_Factory(inhalersSyncScheduleInteractorProvider, inhalerAllSyncInteractorProvider, inhalerSyncInteractorProvider, inhalerSyncDataSourceProvider, startFirmwareUpdateUseCaseProvider, configProvider);
  }

  /**
   * Takes values that are already resolved, so callers that hold them can build a launcher without
   * providers. The argument order mirrors the AosLauncher constructor.
   */
  public static AosLauncher newInstance(
      InhalersSyncScheduleInteractor inhalersSyncScheduleInteractor,
      InhalerAllSyncInteractor inhalerAllSyncInteractor,
      InhalerSyncInteractor inhalerSyncInteractor, InhalerSyncDataSource inhalerSyncDataSource,
      StartFirmwareUpdateUseCase startFirmwareUpdateUseCase, AosConfigHolder config) {
    return new AosLauncher(inhalersSyncScheduleInteractor, inhalerAllSyncInteractor, inhalerSyncInteractor, inhalerSyncDataSource, startFirmwareUpdateUseCase, config);
  }
}
