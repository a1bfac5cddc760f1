/*
 * Creates PermissionPermanentlyDeniedUseCase from one SetupDataSource provider. Each get()
 * resolves the provider afresh and forwards the result to newInstance, the single constructor call
 * site.
 */
package com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase;

import com.callefen.spirometry.measurement.feature.setup.permissions.domain.repository.SetupDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionPermanentlyDeniedUseCase_Factory implements Factory<PermissionPermanentlyDeniedUseCase> {
  /**
   * Stored as a Provider so the data source is resolved per call. The factory holds no other
   * state.
   */
  private final Provider<SetupDataSource> dataSourceProvider;

  public PermissionPermanentlyDeniedUseCase_Factory(Provider<SetupDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public PermissionPermanentlyDeniedUseCase get() {
    return newInstance(dataSourceProvider.get());
  }

  public static PermissionPermanentlyDeniedUseCase_Factory create(
      Provider<SetupDataSource> dataSourceProvider) {
    return new PermissionPermanentlyDeniedUseCase_Factory(dataSourceProvider);
  }

  /**
   * Usable without Dagger: any SetupDataSource passed here goes straight to the use case
   * constructor.
   */
  public static PermissionPermanentlyDeniedUseCase newInstance(SetupDataSource dataSource) {
    return new PermissionPermanentlyDeniedUseCase(dataSource);
  }
}
