/*
 * Builds SpirometerRepository instances: get pulls a SpirometerDeviceRepository from the stored
 * provider and hands it to newInstance, which calls the constructor directly.
 */
package com.callefen.spirometry.measurement.airnext;

import com.callefen.spirometry.measurement.airnext.device.SpirometerDeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometerRepository_Factory implements Factory<SpirometerRepository> {
  private final Provider<SpirometerDeviceRepository> deviceRepositoryProvider;

  public SpirometerRepository_Factory(
      Provider<SpirometerDeviceRepository> deviceRepositoryProvider) {
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public SpirometerRepository get() {
    // The provider is queried on every call, so whether several repositories share one device
    // repository is decided by that provider, not here.
    return newInstance(deviceRepositoryProvider.get());
  }

  public static SpirometerRepository_Factory create(
      Provider<SpirometerDeviceRepository> deviceRepositoryProvider) {
    return new SpirometerRepository_Factory(deviceRepositoryProvider);
  }

  public static SpirometerRepository newInstance(SpirometerDeviceRepository deviceRepository) {
    return new SpirometerRepository(deviceRepository);
  }
}
