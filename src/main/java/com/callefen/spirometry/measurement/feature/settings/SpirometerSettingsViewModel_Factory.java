/*
 * Supplies SpirometerSettingsViewModel instances to the injection graph. The constructor keeps
 * four providers: navigation, the spirometer device repository, the spirometry interactor and the
 * spirometer info source. get resolves all four and passes them to newInstance, which invokes the
 * view model constructor. create wraps the providers for the graph, and newInstance serves callers
 * that already hold the dependencies.
 */
package com.callefen.spirometry.measurement.feature.settings;

import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceRepository;
import com.callefen.spirometry.measurement.airnext.store.SpirometerInfoDataSourceInput;
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;
import com.callefen.spirometry.measurement.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometerSettingsViewModel_Factory implements Factory<SpirometerSettingsViewModel> {
  private final Provider<RouteNavigator> routeNavigatorProvider;

  /**
   * Like the other providers, resolved only inside get, so creating this factory does not touch
   * the device repository.
   */
  private final Provider<SpirometerDeviceRepository> deviceRepositoryProvider;

  private final Provider<SpirometryInteractor> spirometryInteractorProvider;

  private final Provider<SpirometerInfoDataSourceInput> infoDataSourceProvider;

  public SpirometerSettingsViewModel_Factory(Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometerDeviceRepository> deviceRepositoryProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider,
      Provider<SpirometerInfoDataSourceInput> infoDataSourceProvider) {
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.spirometryInteractorProvider = spirometryInteractorProvider;
    this.infoDataSourceProvider = infoDataSourceProvider;
  }

  @Override
  public SpirometerSettingsViewModel get() {
    // Every call resolves all four providers in order (navigator, device repository, interactor,
    // info source) and returns a new view model; no instance is kept between calls.
    return newInstance(routeNavigatorProvider.get(), deviceRepositoryProvider.get(), spirometryInteractorProvider.get(), infoDataSourceProvider.get());
  }

  public static SpirometerSettingsViewModel_Factory create(
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<SpirometerDeviceRepository> deviceRepositoryProvider,
      Provider<SpirometryInteractor> spirometryInteractorProvider,
      Provider<SpirometerInfoDataSourceInput> infoDataSourceProvider) {
    return new SpirometerSettingsViewModel_Factory(routeNavigatorProvider, deviceRepositoryProvider, spirometryInteractorProvider, infoDataSourceProvider);
  }

  /**
   * Takes the dependencies directly; their order must match the SpirometerSettingsViewModel
   * constructor parameter by parameter.
   */
  public static SpirometerSettingsViewModel newInstance(RouteNavigator routeNavigator,
      SpirometerDeviceRepository deviceRepository, SpirometryInteractor spirometryInteractor,
      SpirometerInfoDataSourceInput infoDataSource) {
    return new SpirometerSettingsViewModel(routeNavigator, deviceRepository, spirometryInteractor, infoDataSource);
  }
}
