/*
 * Supplies MeasurementRepository objects to Dagger. The constructor stores providers for a
 * dispatcher, a ProfileDataSource and a ManualDataDataSource, and get() reads one value from each.
 * It passes them in that order to newInstance, which calls the repository constructor. create()
 * wraps the same providers, and newInstance() serves callers that already hold the three values.
 */
package com.callefen.aria.feature.spiro.repository;

import com.callefen.action.manual.repository.ManualDataDataSource;
import com.callefen.aria.domain.source.ProfileDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MeasurementRepository_Factory implements Factory<MeasurementRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ProfileDataSource> profileDataSourceProvider;

  private final Provider<ManualDataDataSource> manualDataDataSourceProvider;

  public MeasurementRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<ManualDataDataSource> manualDataDataSourceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.profileDataSourceProvider = profileDataSourceProvider;
    this.manualDataDataSourceProvider = manualDataDataSourceProvider;
  }

  @Override
  public MeasurementRepository get() {
    // Each call builds a new repository from whatever the three providers return at that moment.
    // The factory keeps no reference to what it returns, so any single shared instance has to come
    // from outside this class.
    return newInstance(dispatcherProvider.get(), profileDataSourceProvider.get(), manualDataDataSourceProvider.get());
  }

  public static MeasurementRepository_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ProfileDataSource> profileDataSourceProvider,
      Provider<ManualDataDataSource> manualDataDataSourceProvider) {
    return new MeasurementRepository_Factory(dispatcherProvider, profileDataSourceProvider, manualDataDataSourceProvider);
  }

  public static MeasurementRepository newInstance(CoroutineDispatcher dispatcher,
      ProfileDataSource profileDataSource, ManualDataDataSource manualDataDataSource) {
    return new MeasurementRepository(dispatcher, profileDataSource, manualDataDataSource);
  }
}
