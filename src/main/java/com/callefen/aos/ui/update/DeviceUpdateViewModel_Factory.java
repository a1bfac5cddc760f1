/*
 * Builds DeviceUpdateViewModel objects for Dagger from six dependencies: the device interactor,
 * permission helper, inhaler info and owner interactors, config holder and firmware updater. The
 * constructor and create only store the providers. get resolves all six on each call and passes
 * them to newInstance, which calls the view model's constructor in that order.
 */
package com.callefen.aos.ui.update;

import com.callefen.aos.sync.feature.device.FirmwareUpdater;
import com.callefen.aos.sync.feature.device.InhalerInteractor;
import com.callefen.aos.sync.feature.launch.AosConfigHolder;
import com.callefen.aos.sync.feature.owner.InhalerOwnerInteractor;
import com.callefen.aos.sync.util.ext.AosPermissionUtil;
import com.callefen.aos.ui.interactor.InhalerInfoInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each provider field feeds one constructor argument. Adding or removing a view model dependency
 * means changing the fields, both constructors, create, get and newInstance together.
 */
public final class DeviceUpdateViewModel_Factory implements Factory<DeviceUpdateViewModel> {
  private final Provider<InhalerInteractor> interactorProvider;

  private final Provider<AosPermissionUtil> permissionUtilProvider;

  private final Provider<InhalerInfoInteractor> inhalerInfoInteractorProvider;

  private final Provider<InhalerOwnerInteractor> inhalerOwnerInteractorProvider;

  private final Provider<AosConfigHolder> configProvider;

  private final Provider<FirmwareUpdater> firmwareUpdaterProvider;

  /**
   * Only stores the providers, so no dependency is resolved until get runs.
   */
  public DeviceUpdateViewModel_Factory(Provider<InhalerInteractor> interactorProvider,
      Provider<AosPermissionUtil> permissionUtilProvider,
      Provider<InhalerInfoInteractor> inhalerInfoInteractorProvider,
      Provider<InhalerOwnerInteractor> inhalerOwnerInteractorProvider,
      Provider<AosConfigHolder> configProvider,
      Provider<FirmwareUpdater> firmwareUpdaterProvider) {
    this.interactorProvider = interactorProvider;
    this.permissionUtilProvider = permissionUtilProvider;
    this.inhalerInfoInteractorProvider = inhalerInfoInteractorProvider;
    this.inhalerOwnerInteractorProvider = inhalerOwnerInteractorProvider;
    this.configProvider = configProvider;
    this.firmwareUpdaterProvider = firmwareUpdaterProvider;
  }

  @Override
  public DeviceUpdateViewModel get() {
    // Arguments are resolved left to right in the order the constructor expects. Each call
    // requests all six again, so whether they are shared across view models depends on each
    // provider's scope.
    return newInstance(interactorProvider.get(), permissionUtilProvider.get(), inhalerInfoInteractorProvider.get(), inhalerOwnerInteractorProvider.get(), configProvider.get(), firmwareUpdaterProvider.get());
  }

  public static DeviceUpdateViewModel_Factory create(
      Provider<InhalerInteractor> interactorProvider,
      Provider<AosPermissionUtil> permissionUtilProvider,
      Provider<InhalerInfoInteractor> inhalerInfoInteractorProvider,
      Provider<InhalerOwnerInteractor> inhalerOwnerInteractorProvider,
      Provider<AosConfigHolder> configProvider,
      Provider<FirmwareUpdater> firmwareUpdaterProvider) {
    return new DeviceUpdateViewModel_Factory(interactorProvider, permissionUtilProvider, inhalerInfoInteractorProvider, inhalerOwnerInteractorProvider, configProvider, firmwareUpdaterProvider);
  }

  /**
   * Static path that skips the providers. The parameter order must match the view model
   * constructor.
   */
  public static DeviceUpdateViewModel newInstance(InhalerInteractor interactor,
      AosPermissionUtil permissionUtil, InhalerInfoInteractor inhalerInfoInteractor,
      InhalerOwnerInteractor inhalerOwnerInteractor, AosConfigHolder config,
      FirmwareUpdater firmwareUpdater) {
    return new DeviceUpdateViewModel(interactor, permissionUtil, inhalerInfoInteractor, inhalerOwnerInteractor, config, firmwareUpdater);
  }
}
