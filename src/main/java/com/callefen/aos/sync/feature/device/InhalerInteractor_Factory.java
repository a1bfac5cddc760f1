/*
 * Supplies InhalerInteractor objects to Dagger by combining five dependencies: an
 * InhalerDataSource, the AosConfigHolder, an InhalerInfoCreationDataSource, the CalleFenSDK and a
 * FirmwareUpdater. The FirmwareUpdater provider may itself be backed by FirmwareUpdater_Factory,
 * so getting an interactor can pull a dispatcher, config and repository through that chain. create
 * only stores providers, and the constructor runs only when get or newInstance is called.
 */
package com.callefen.aos.sync.feature.device;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;
import com.callefen.aos.ui.interactor.InhalerInfoCreationDataSource;
import com.callefen.sdk.aos.ble.CalleFenSDK;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InhalerInteractor_Factory implements Factory<InhalerInteractor> {
  private final Provider<InhalerDataSource> inhalerDataSourceProvider;

  private final Provider<AosConfigHolder> configProvider;

  private final Provider<InhalerInfoCreationDataSource> inhalerInfoCreationDataSourceProvider;

  private final Provider<CalleFenSDK> sdkProvider;

  /**
   * The FirmwareUpdater is fetched on each get call like the other inputs. Whether interactors
   * share one updater depends on the provider passed in, not on this class.
   */
  private final Provider<FirmwareUpdater> firmwareUpdaterProvider;

  public InhalerInteractor_Factory(Provider<InhalerDataSource> inhalerDataSourceProvider,
      Provider<AosConfigHolder> configProvider,
      Provider<InhalerInfoCreationDataSource> inhalerInfoCreationDataSourceProvider,
      Provider<CalleFenSDK> sdkProvider, Provider<FirmwareUpdater> firmwareUpdaterProvider) {
    this.inhalerDataSourceProvider = inhalerDataSourceProvider;
    this.configProvider = configProvider;
    this.inhalerInfoCreationDataSourceProvider = inhalerInfoCreationDataSourceProvider;
    this.sdkProvider = sdkProvider;
    this.firmwareUpdaterProvider = firmwareUpdaterProvider;
  }

  @Override
  public InhalerInteractor get() {
    // Providers are asked in parameter order, left to right, and a new InhalerInteractor is built
    // every time, because the factory caches nothing.
    return newInstance(inhalerDataSourceProvider.get(), configProvider.get(), inhalerInfoCreationDataSourceProvider.get(), sdkProvider.get(), firmwareUpdaterProvider.get());
  }

  public static InhalerInteractor_Factory create(
      Provider<InhalerDataSource> inhalerDataSourceProvider,
      Provider<AosConfigHolder> configProvider,
      Provider<InhalerInfoCreationDataSource> inhalerInfoCreationDataSourceProvider,
      Provider<CalleFenSDK> sdkProvider, Provider<FirmwareUpdater> firmwareUpdaterProvider) {
    return new InhalerInteractor_Factory(inhalerDataSourceProvider, configProvider, inhalerInfoCreationDataSourceProvider, sdkProvider, firmwareUpdaterProvider);
  }

  public static InhalerInteractor newInstance(InhalerDataSource inhalerDataSource,
      AosConfigHolder config, InhalerInfoCreationDataSource inhalerInfoCreationDataSource,
      CalleFenSDK sdk, FirmwareUpdater firmwareUpdater) {
    return new InhalerInteractor(inhalerDataSource, config, inhalerInfoCreationDataSource, sdk, firmwareUpdater);
  }
}
