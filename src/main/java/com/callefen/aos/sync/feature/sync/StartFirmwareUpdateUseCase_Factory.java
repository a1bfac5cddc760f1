/*
 * Supplies StartFirmwareUpdateUseCase instances by combining a dispatcher, an
 * InhalerAllSyncInteractor, config and an InhalerInteractor. The four providers are kept
 * unresolved until get(). get() pulls one value from each and passes them to newInstance, the only
 * call site of the use case's constructor.
 */
package com.callefen.aos.sync.feature.sync;

import com.callefen.aos.sync.feature.device.InhalerInteractor;
import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StartFirmwareUpdateUseCase_Factory implements Factory<StartFirmwareUpdateUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * If this provider is backed by InhalerAllSyncInteractor_Factory, one get() here also resolves
   * all eight of that factory's providers.
   */
  private final Provider<InhalerAllSyncInteractor> syncInteractorProvider;

  private final Provider<AosConfigHolder> configProvider;

  private final Provider<InhalerInteractor> inhalerInteractorProvider;

  public StartFirmwareUpdateUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<InhalerAllSyncInteractor> syncInteractorProvider,
      Provider<AosConfigHolder> configProvider,
      Provider<InhalerInteractor> inhalerInteractorProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.syncInteractorProvider = syncInteractorProvider;
    this.configProvider = configProvider;
    this.inhalerInteractorProvider = inhalerInteractorProvider;
  }

  @Override
  public StartFirmwareUpdateUseCase get() {
    // Every call requests fresh values from all four providers and constructs a new use case,
    // since this factory keeps no instance.
    return newInstance(dispatcherProvider.get(), syncInteractorProvider.get(), configProvider.get(), inhalerInteractorProvider.get());
  }

  public static StartFirmwareUpdateUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<InhalerAllSyncInteractor> syncInteractorProvider,
      Provider<AosConfigHolder> configProvider,
      Provider<InhalerInteractor> inhalerInteractorProvider) {
    return new StartFirmwareUpdateUseCase_Factory(dispatcherProvider, syncInteractorProvider, configProvider, inhalerInteractorProvider);
  }

  /**
   * Takes the values in the order dispatcher, sync interactor, config, inhaler interactor,
   * matching the constructor. Callers with ready objects can skip the providers entirely.
   */
  public static StartFirmwareUpdateUseCase newInstance(CoroutineDispatcher dispatcher,
      InhalerAllSyncInteractor syncInteractor, AosConfigHolder config,
      InhalerInteractor inhalerInteractor) {
    return new StartFirmwareUpdateUseCase(dispatcher, syncInteractor, config, inhalerInteractor);
  }
}
