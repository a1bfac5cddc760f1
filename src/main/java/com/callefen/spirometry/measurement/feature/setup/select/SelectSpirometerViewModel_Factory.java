/*
 * Creates SelectSpirometerViewModel objects for Dagger. The constructor and create() only store
 * one Provider for each constructor argument. No dependency is resolved until get() runs, which
 * asks both providers for a value and passes them to newInstance. newInstance calls the view
 * model's constructor directly, so it can also be used without providers.
 */
package com.callefen.spirometry.measurement.feature.setup.select;

import com.callefen.spirometry.measurement.airnext.store.SpirometerInfoDataSourceInput;
import com.callefen.spirometry.measurement.feature.common.SpirometryInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectSpirometerViewModel_Factory implements Factory<SelectSpirometerViewModel> {
  private final Provider<SpirometryInteractor> interactorProvider;

  private final Provider<SpirometerInfoDataSourceInput> infoProvider;

  public SelectSpirometerViewModel_Factory(Provider<SpirometryInteractor> interactorProvider,
      Provider<SpirometerInfoDataSourceInput> infoProvider) {
    this.interactorProvider = interactorProvider;
    this.infoProvider = infoProvider;
  }

  @Override
  public SelectSpirometerViewModel get() {
    // Both providers are asked on every call, in constructor-argument order, and a new view model
    // is built each time. Whether the interactor and info source are shared between calls depends
    // only on how those providers are scoped.
    return newInstance(interactorProvider.get(), infoProvider.get());
  }

  public static SelectSpirometerViewModel_Factory create(
      Provider<SpirometryInteractor> interactorProvider,
      Provider<SpirometerInfoDataSourceInput> infoProvider) {
    return new SelectSpirometerViewModel_Factory(interactorProvider, infoProvider);
  }

  public static SelectSpirometerViewModel newInstance(SpirometryInteractor interactor,
      SpirometerInfoDataSourceInput info) {
    return new SelectSpirometerViewModel(interactor, info);
  }
}
