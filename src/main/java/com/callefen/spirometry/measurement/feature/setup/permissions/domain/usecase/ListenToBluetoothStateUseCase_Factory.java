/*
 * Creates ListenToBluetoothStateUseCase from one SetupDataSource provider. get() resolves that
 * provider each time and passes the value to newInstance, where the constructor is called.
 */
package com.callefen.spirometry.measurement.feature.setup.permissions.domain.usecase;

import com.callefen.spirometry.measurement.feature.setup.permissions.domain.repository.SetupDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListenToBluetoothStateUseCase_Factory implements Factory<ListenToBluetoothStateUseCase> {
  /**
   * Read lazily on each get(). The factory itself never caches a data source.
   */
  private final Provider<SetupDataSource> dataSourceProvider;

  public ListenToBluetoothStateUseCase_Factory(Provider<SetupDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ListenToBluetoothStateUseCase get() {
    return newInstance(dataSourceProvider.get());
  }

  public static ListenToBluetoothStateUseCase_Factory create(
      Provider<SetupDataSource> dataSourceProvider) {
    return new ListenToBluetoothStateUseCase_Factory(dataSourceProvider);
  }

  /**
   * The same SetupDataSource type feeds the other permission use cases, so sharing one instance
   * depends on how SetupDataSource is bound.
   */
  public static ListenToBluetoothStateUseCase newInstance(SetupDataSource dataSource) {
    return new ListenToBluetoothStateUseCase(dataSource);
  }
}
