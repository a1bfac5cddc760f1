/*
 * Builds DevicesFragmentViewModel objects for Dagger from a single InhalerInteractor provider. get
 * resolves the interactor on each call and passes it to newInstance, which calls the constructor.
 * create only stores the provider, so nothing is resolved at that point.
 */
package com.callefen.aos.ui.settings;

import com.callefen.aos.sync.feature.device.InhalerInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevicesFragmentViewModel_Factory implements Factory<DevicesFragmentViewModel> {
  private final Provider<InhalerInteractor> interactorProvider;

  public DevicesFragmentViewModel_Factory(Provider<InhalerInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public DevicesFragmentViewModel get() {
    return newInstance(interactorProvider.get());
  }

  public static DevicesFragmentViewModel_Factory create(
      Provider<InhalerInteractor> interactorProvider) {
    return new DevicesFragmentViewModel_Factory(interactorProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold an interactor.
   */
  public static DevicesFragmentViewModel newInstance(InhalerInteractor interactor) {
    return new DevicesFragmentViewModel(interactor);
  }
}
