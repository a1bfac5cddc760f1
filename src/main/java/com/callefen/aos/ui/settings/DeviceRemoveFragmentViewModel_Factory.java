/*
 * Builds DeviceRemoveFragmentViewModel objects for Dagger. The stored providers supply one
 * InhalerInteractor and one AosConfigHolder on each get call, and newInstance passes them to the
 * view model's constructor. create only wraps the providers, so no dependency is resolved until
 * get runs.
 */
package com.callefen.aos.ui.settings;

import com.callefen.aos.sync.feature.device.InhalerInteractor;
import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceRemoveFragmentViewModel_Factory implements Factory<DeviceRemoveFragmentViewModel> {
  private final Provider<InhalerInteractor> inhalerInteractorProvider;

  private final Provider<AosConfigHolder> configProvider;

  public DeviceRemoveFragmentViewModel_Factory(
      Provider<InhalerInteractor> inhalerInteractorProvider,
      Provider<AosConfigHolder> configProvider) {
    this.inhalerInteractorProvider = inhalerInteractorProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DeviceRemoveFragmentViewModel get() {
    // Both providers are asked again on each call, so whether two view models share an interactor
    // or config depends on how those providers are scoped.
    return newInstance(inhalerInteractorProvider.get(), configProvider.get());
  }

  public static DeviceRemoveFragmentViewModel_Factory create(
      Provider<InhalerInteractor> inhalerInteractorProvider,
      Provider<AosConfigHolder> configProvider) {
    return new DeviceRemoveFragmentViewModel_Factory(inhalerInteractorProvider, configProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold both dependencies.
   */
  public static DeviceRemoveFragmentViewModel newInstance(InhalerInteractor inhalerInteractor,
      AosConfigHolder config) {
    return new DeviceRemoveFragmentViewModel(inhalerInteractor, config);
  }
}
