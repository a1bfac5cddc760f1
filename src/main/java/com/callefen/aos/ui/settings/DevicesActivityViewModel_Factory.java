/*
 * Builds DevicesActivityViewModel objects for Dagger. get draws an InhalerInteractor and an
 * AosConfigHolder from the stored providers and hands them to newInstance, which calls the
 * constructor. Providers are only wrapped at creation, so their dependencies are resolved lazily.
 */
package com.callefen.aos.ui.settings;

import com.callefen.aos.sync.feature.device.InhalerInteractor;
import com.callefen.aos.sync.feature.launch.AosConfigHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevicesActivityViewModel_Factory implements Factory<DevicesActivityViewModel> {
  private final Provider<InhalerInteractor> interactorProvider;

  private final Provider<AosConfigHolder> configProvider;

  public DevicesActivityViewModel_Factory(Provider<InhalerInteractor> interactorProvider,
      Provider<AosConfigHolder> configProvider) {
    this.interactorProvider = interactorProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DevicesActivityViewModel get() {
    // A fresh provider lookup happens on each call, so the sharing of these dependencies follows
    // the providers' scopes.
    return newInstance(interactorProvider.get(), configProvider.get());
  }

  public static DevicesActivityViewModel_Factory create(
      Provider<InhalerInteractor> interactorProvider,
      Provider<AosConfigHolder> configProvider) {
    return new DevicesActivityViewModel_Factory(interactorProvider, configProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold both dependencies.
   */
  public static DevicesActivityViewModel newInstance(InhalerInteractor interactor,
      AosConfigHolder config) {
    return new DevicesActivityViewModel(interactor, config);
  }
}
