/*
 * Builds SpirometrySessionAtsMapper from a single DeviceInfoMapper provider; get() resolves the
 * provider and passes the mapper to newInstance, which calls the constructor.
 * DeviceInfoMapper_Factory can fill that provider, which ties this factory to the Context and
 * WritableParams the device mapper needs.
 */
package com.callefen.spirometrylib.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometrySessionAtsMapper_Factory implements Factory<SpirometrySessionAtsMapper> {
  private final Provider<DeviceInfoMapper> deviceInfoMapperProvider;

  public SpirometrySessionAtsMapper_Factory(Provider<DeviceInfoMapper> deviceInfoMapperProvider) {
    this.deviceInfoMapperProvider = deviceInfoMapperProvider;
  }

  @Override
  public SpirometrySessionAtsMapper get() {
    return newInstance(deviceInfoMapperProvider.get());
  }

  public static SpirometrySessionAtsMapper_Factory create(
      Provider<DeviceInfoMapper> deviceInfoMapperProvider) {
    return new SpirometrySessionAtsMapper_Factory(deviceInfoMapperProvider);
  }

  public static SpirometrySessionAtsMapper newInstance(DeviceInfoMapper deviceInfoMapper) {
    return new SpirometrySessionAtsMapper(deviceInfoMapper);
  }
}
