/*
 * Builds DashboardTabViewModel from a DashboardInteractor, an InhalerInfoDataSource and a
 * GeoHashDataSource. create stores three providers. Each get call resolves them in that order and
 * passes the results to newInstance, which calls the view model's constructor.
 */
package com.callefen.aria.feature.dashboard.ui;

import com.callefen.aos.sync.feature.launch.InhalerInfoDataSource;
import com.callefen.aria.domain.source.GeoHashDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardTabViewModel_Factory implements Factory<DashboardTabViewModel> {
  /**
   * Resolved again on every get call, so each view model receives whatever interactor the binding
   * yields at that moment, possibly a new one each time.
   */
  private final Provider<DashboardInteractor> interactorProvider;

  private final Provider<InhalerInfoDataSource> inhalersProvider;

  private final Provider<GeoHashDataSource> geoHashRepositoryProvider;

  public DashboardTabViewModel_Factory(
      Provider<DashboardInteractor> interactorProvider,
      Provider<InhalerInfoDataSource> inhalersProvider,
      Provider<GeoHashDataSource> geoHashRepositoryProvider) {
    this.interactorProvider = interactorProvider;
    this.inhalersProvider = inhalersProvider;
    this.geoHashRepositoryProvider = geoHashRepositoryProvider;
  }

  @Override
  public DashboardTabViewModel get() {
    // If a later provider throws, any earlier ones have already been resolved, but no view model
    // is returned.
    return newInstance(interactorProvider.get(), inhalersProvider.get(), geoHashRepositoryProvider.get());
  }

  public static DashboardTabViewModel_Factory create(
      Provider<DashboardInteractor> interactorProvider,
      Provider<InhalerInfoDataSource> inhalersProvider,
      Provider<GeoHashDataSource> geoHashRepositoryProvider) {
    return new DashboardTabViewModel_Factory(interactorProvider, inhalersProvider, geoHashRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the view model without any
   * providers.
   */
  public static DashboardTabViewModel newInstance(DashboardInteractor interactor,
      InhalerInfoDataSource inhalers, GeoHashDataSource geoHashRepository) {
    return new DashboardTabViewModel(interactor, inhalers, geoHashRepository);
  }
}
