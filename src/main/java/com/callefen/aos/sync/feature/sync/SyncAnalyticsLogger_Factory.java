/*
 * Supplies SyncAnalyticsLogger instances built from config, the sync data source and a
 * DeviceInfoRepository. The factory stores three providers, resolves them only in get() and hands
 * the results to newInstance. InhalerAllSyncInteractor_Factory takes a SyncAnalyticsLogger
 * provider, so this factory can sit beneath it in the dependency graph.
 */
package com.callefen.aos.sync.feature.sync;

import com.callefen.aos.sync.feature.launch.AosConfigHolder;
import com.callefen.aos.sync.feature.sync.deviceinfo.DeviceInfoRepository;
import com.callefen.aos.sync.feature.sync.schedule.InhalerSyncDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncAnalyticsLogger_Factory implements Factory<SyncAnalyticsLogger> {
  private final Provider<AosConfigHolder> configProvider;

  private final Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  public SyncAnalyticsLogger_Factory(Provider<AosConfigHolder> configProvider,
      Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    this.configProvider = configProvider;
    this.inhalerSyncDataSourceProvider = inhalerSyncDataSourceProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
  }

  @Override
  public SyncAnalyticsLogger get() {
    // Each call resolves all three providers afresh, in the order config, data source, device
    // info, and constructs a new logger. No instance is reused by this factory.
    return newInstance(configProvider.get(), inhalerSyncDataSourceProvider.get(), deviceInfoRepositoryProvider.get());
  }

  public static SyncAnalyticsLogger_Factory create(Provider<AosConfigHolder> configProvider,
      Provider<InhalerSyncDataSource> inhalerSyncDataSourceProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider) {
    return new SyncAnalyticsLogger_Factory(configProvider, inhalerSyncDataSourceProvider, deviceInfoRepositoryProvider);
  }

  /**
   * Direct construction path that needs no providers; arguments follow the constructor's order.
   */
  public static SyncAnalyticsLogger newInstance(AosConfigHolder config,
      InhalerSyncDataSource inhalerSyncDataSource, DeviceInfoRepository deviceInfoRepository) {
    return new SyncAnalyticsLogger(config, inhalerSyncDataSource, deviceInfoRepository);
  }
}
