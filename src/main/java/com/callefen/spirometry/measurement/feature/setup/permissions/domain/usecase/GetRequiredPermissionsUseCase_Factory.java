/*
 * Creates GetRequiredPermissionsUseCase from a single SetupDataSource provider. get() resolves the
 * provider on each call and hands the result to newInstance, which is the only constructor call.
 */
package com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase;

import com.callefen.spirometry.measurement.feature.setup.permissions.domain.repository.SetupDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRequiredPermissionsUseCase_Factory implements Factory<GetRequiredPermissionsUseCase> {
  /**
   * Kept as a Provider so the data source is looked up on every get(), not once when the factory
   * is created.
   */
  private final Provider<SetupDataSource> dataSourceProvider;

  public GetRequiredPermissionsUseCase_Factory(Provider<SetupDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public GetRequiredPermissionsUseCase get() {
    return newInstance(dataSourceProvider.get());
  }

  public static GetRequiredPermissionsUseCase_Factory create(
      Provider<SetupDataSource> dataSourceProvider) {
    return new GetRequiredPermissionsUseCase_Factory(dataSourceProvider);
  }

  /**
   * Static, so a caller that already holds a SetupDataSource can build the use case without any
   * provider.
   */
  public static GetRequiredPermissionsUseCase newInstance(SetupDataSource dataSource) {
    return new GetRequiredPermissionsUseCase(dataSource);
  }
}
