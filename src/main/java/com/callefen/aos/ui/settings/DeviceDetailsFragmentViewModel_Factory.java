/*
 * Dagger factory that assembles DeviceDetailsFragmentViewModel from five dependencies:
 * InhalerInteractor, InhalerInfoInteractor, InhalerOwnerInteractor, AosPermissionUtil and
 * AosConfigHolder. create() stores one provider per dependency. get() resolves all five and
 * forwards them to newInstance(), which calls the constructor, so each get() gives a new view
 * model. InhalerInfoInteractor is itself built by InhalerInfoInteractor_Factory when the graph
 * wires that provider.
 */
package com.callefen.aos.ui.settings;

import com.callefen.aos.sync.feature.device.InhalerInteractor;
import com.callefen.aos.sync.feature.launch.AosConfigHolder;
import com.callefen.aos.sync.feature.owner.InhalerOwnerInteractor;
import com.callefen.aos.sync.util.ext.AosPermissionUtil;
import com.callefen.aos.ui.interactor.InhalerInfoInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceDetailsFragmentViewModel_Factory implements Factory<DeviceDetailsFragmentViewModel> {
  /**
   * Providers are kept unresolved, so none of the five dependencies is built until get() runs.
   */
  private final Provider<InhalerInteractor> inhalerInteractorProvider;

  private final Provider<InhalerInfoInteractor> inhalerInfoInteractorProvider;

  private final Provider<InhalerOwnerInteractor> inhalerOwnerInteractorProvider;

  private final Provider<AosPermissionUtil> permissionUtilProvider;

  private final Provider<AosConfigHolder> configProvider;

  public DeviceDetailsFragmentViewModel_Factory(
      Provider<InhalerInteractor> inhalerInteractorProvider,
      Provider<InhalerInfoInteractor> inhalerInfoInteractorProvider,
      Provider<InhalerOwnerInteractor> inhalerOwnerInteractorProvider,
      Provider<AosPermissionUtil> permissionUtilProvider,
      Provider<AosConfigHolder> configProvider) {
    this.inhalerInteractorProvider = inhalerInteractorProvider;
    this.inhalerInfoInteractorProvider = inhalerInfoInteractorProvider;
    this.inhalerOwnerInteractorProvider = inhalerOwnerInteractorProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DeviceDetailsFragmentViewModel get() {
    // All five are resolved on each call in constructor order. Changing the constructor means
    // updating the fields, create(), this call and newInstance() together.
    return newInstance(inhalerInteractorProvider.get(), inhalerInfoInteractorProvider.get(), inhalerOwnerInteractorProvider.get(), permissionUtilProvider.get(), configProvider.get());
  }

  public static DeviceDetailsFragmentViewModel_Factory create(
      Provider<InhalerInteractor> inhalerInteractorProvider,
      Provider<InhalerInfoInteractor> inhalerInfoInteractorProvider,
      Provider<InhalerOwnerInteractor> inhalerOwnerInteractorProvider,
      Provider<AosPermissionUtil> permissionUtilProvider,
      Provider<AosConfigHolder> configProvider) {
    // Returns a new factory each time, unlike the singleton key factories.
    return new DeviceDetailsFragmentViewModel_Factory(inhalerInteractorProvider, inhalerInfoInteractorProvider, inhalerOwnerInteractorProvider, permissionUtilProvider, configProvider);
  }

  public static DeviceDetailsFragmentViewModel newInstance(InhalerInteractor inhalerInteractor,
      InhalerInfoInteractor inhalerInfoInteractor,
      InhalerOwnerInteractor inhalerOwnerInteractor, AosPermissionUtil permissionUtil,
      AosConfigHolder config) {
    // Constructs the view model directly for callers that already hold all five dependencies.
    return new DeviceDetailsFragmentViewModel(inhalerInteractor, inhalerInfoInteractor, inhalerOwnerInteractor, permissionUtil, config);
  }
}
