/*
 * Supplies InhalerSyncDataSourceProxy instances. Each one wraps the InhalerSyncDataSource that the
 * single stored provider returns when get() is called.
 */
package com.callefen.aos.sync.feature.sync.schedule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InhalerSyncDataSourceProxy_Factory implements Factory<InhalerSyncDataSourceProxy> {
  private final Provider<InhalerSyncDataSource> dataSourceProvider;

  public InhalerSyncDataSourceProxy_Factory(Provider<InhalerSyncDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public InhalerSyncDataSourceProxy get() {
    // The proxy receives whatever data source the provider yields at this moment. The factory
    // keeps no reference to it afterwards.
    return newInstance(dataSourceProvider.get());
  }

  public static InhalerSyncDataSourceProxy_Factory create(
      Provider<InhalerSyncDataSource> dataSourceProvider) {
    return new InhalerSyncDataSourceProxy_Factory(dataSourceProvider);
  }

  public static InhalerSyncDataSourceProxy newInstance(InhalerSyncDataSource dataSource) {
    return new InhalerSyncDataSourceProxy(dataSource);
  }
}
