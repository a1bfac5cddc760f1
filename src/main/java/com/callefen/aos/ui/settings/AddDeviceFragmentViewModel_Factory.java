/*
 * Dagger factory that builds AddDeviceFragmentViewModel from an InhalerInteractor, an
 * AosPermissionUtil and an AosConfigHolder. create() stores one provider for each dependency.
 * get() resolves all three and passes them to newInstance(), which calls the constructor, so every
 * get() produces a fresh view model.
 */
package com.callefen.aos.ui.settings;

import com.callefen.aos.sync.feature.device.InhalerInteractor;
import com.callefen.aos.sync.feature.launch.AosConfigHolder;
import com.callefen.aos.sync.util.ext.AosPermissionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDeviceFragmentViewModel_Factory implements Factory<AddDeviceFragmentViewModel> {
  /**
   * The three providers are held unresolved until get() runs.
   */
  private final Provider<InhalerInteractor> interactorProvider;

  private final Provider<AosPermissionUtil> permissionUtilProvider;

  private final Provider<AosConfigHolder> configProvider;

  public AddDeviceFragmentViewModel_Factory(Provider<InhalerInteractor> interactorProvider,
      Provider<AosPermissionUtil> permissionUtilProvider,
      Provider<AosConfigHolder> configProvider) {
    this.interactorProvider = interactorProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AddDeviceFragmentViewModel get() {
    // The order interactor, permission util, config must match newInstance() and the view model
    // constructor.
    return newInstance(interactorProvider.get(), permissionUtilProvider.get(), configProvider.get());
  }

  public static AddDeviceFragmentViewModel_Factory create(
      Provider<InhalerInteractor> interactorProvider,
      Provider<AosPermissionUtil> permissionUtilProvider,
      Provider<AosConfigHolder> configProvider) {
    return new AddDeviceFragmentViewModel_Factory(interactorProvider, permissionUtilProvider, configProvider);
  }

  public static AddDeviceFragmentViewModel newInstance(InhalerInteractor interactor,
      AosPermissionUtil permissionUtil, AosConfigHolder config) {
    // Lets callers that already hold the three dependencies skip the providers.
    return new AddDeviceFragmentViewModel(interactor, permissionUtil, config);
  }
}
