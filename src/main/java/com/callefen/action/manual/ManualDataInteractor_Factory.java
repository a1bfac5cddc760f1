/*
 * Builds ManualDataInteractor objects for dependency injection from two stored providers, one for
 * ManualDataDataSource and one for UserActionDataSource. Each get() asks both providers for a
 * value and hands them to newInstance, which calls the interactor constructor. The static create()
 * wraps a pair of providers in a factory, and newInstance serves callers that already hold both
 * data sources.
 */
package com.callefen.action.manual;

import com.callefen.action.manual.repository.ManualDataDataSource;
import com.callefen.common.util.prefetch.UserActionDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ManualDataInteractor_Factory implements Factory<ManualDataInteractor> {
  // Supplies the first constructor argument and is read on every get().
  private final Provider<ManualDataDataSource> manualDataDataSourceProvider;

  private final Provider<UserActionDataSource> userActionDataSourceProvider;

  public ManualDataInteractor_Factory(
      Provider<ManualDataDataSource> manualDataDataSourceProvider,
      Provider<UserActionDataSource> userActionDataSourceProvider) {
    this.manualDataDataSourceProvider = manualDataDataSourceProvider;
    this.userActionDataSourceProvider = userActionDataSourceProvider;
  }

  @Override
  public ManualDataInteractor get() {
    // A new interactor is constructed on each call, because nothing is cached here; the providers
    // are read in constructor-argument order.
    return newInstance(manualDataDataSourceProvider.get(), userActionDataSourceProvider.get());
  }

  public static ManualDataInteractor_Factory create(
      Provider<ManualDataDataSource> manualDataDataSourceProvider,
      Provider<UserActionDataSource> userActionDataSourceProvider) {
    return new ManualDataInteractor_Factory(manualDataDataSourceProvider, userActionDataSourceProvider);
  }

  // Skips the providers entirely, so the caller owns both data sources passed in.
  public static ManualDataInteractor newInstance(ManualDataDataSource manualDataDataSource,
      UserActionDataSource userActionDataSource) {
    return new ManualDataInteractor(manualDataDataSource, userActionDataSource);
  }
}
