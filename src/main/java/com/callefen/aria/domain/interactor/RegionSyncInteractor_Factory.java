/*
 * Dagger factory for RegionSyncInteractor, which takes both a RegionsDataInteractor and a
 * RegionsDataSource. get resolves the two providers and passes them to newInstance, which runs the
 * constructor.
 */
package com.callefen.aria.domain.interactor;

import com.callefen.aria.domain.source.RegionsDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionSyncInteractor_Factory implements Factory<RegionSyncInteractor> {
  /**
   * Supplies the RegionsDataInteractor, kept apart from the RegionsDataSource provider below.
   */
  private final Provider<RegionsDataInteractor> regionsDataInteractorProvider;

  private final Provider<RegionsDataSource> regionsDataSourceProvider;

  public RegionSyncInteractor_Factory(
      Provider<RegionsDataInteractor> regionsDataInteractorProvider,
      Provider<RegionsDataSource> regionsDataSourceProvider) {
    this.regionsDataInteractorProvider = regionsDataInteractorProvider;
    this.regionsDataSourceProvider = regionsDataSourceProvider;
  }

  @Override
  public RegionSyncInteractor get() {
    // The interactor comes first and the data source second, matching the constructor; a new
    // RegionSyncInteractor results from every call.
    return newInstance(regionsDataInteractorProvider.get(), regionsDataSourceProvider.get());
  }

  public static RegionSyncInteractor_Factory create(
      Provider<RegionsDataInteractor> regionsDataInteractorProvider,
      Provider<RegionsDataSource> regionsDataSourceProvider) {
    return new RegionSyncInteractor_Factory(regionsDataInteractorProvider, regionsDataSourceProvider);
  }

  public static RegionSyncInteractor newInstance(RegionsDataInteractor regionsDataInteractor,
      RegionsDataSource regionsDataSource) {
    return new RegionSyncInteractor(regionsDataInteractor, regionsDataSource);
  }
}
