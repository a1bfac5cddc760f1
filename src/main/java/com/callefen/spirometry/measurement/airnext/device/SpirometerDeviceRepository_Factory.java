/*
 * Builds SpirometerDeviceRepository instances around a CalleFenSdk: get asks the provider for the
 * SDK on each call and passes it to newInstance, which invokes the constructor.
 */
package com.callefen.spirometry.measurement.airnext.device;

import com.callefen.sdk.ble.CalleFenSdk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometerDeviceRepository_Factory implements Factory<SpirometerDeviceRepository> {
  private final Provider<CalleFenSdk> calleFenSDKProvider;

  public SpirometerDeviceRepository_Factory(Provider<CalleFenSdk> calleFenSDKProvider) {
    this.calleFenSDKProvider = calleFenSDKProvider;
  }

  @Override
  public SpirometerDeviceRepository get() {
    return newInstance(calleFenSDKProvider.get());
  }

  public static SpirometerDeviceRepository_Factory create(
      Provider<CalleFenSdk> calleFenSDKProvider) {
    return new SpirometerDeviceRepository_Factory(calleFenSDKProvider);
  }

  /**
   * Skips the provider, so a caller that already holds an SDK can build a repository directly.
   */
  public static SpirometerDeviceRepository newInstance(CalleFenSdk calleFenSDK) {
    return new SpirometerDeviceRepository(calleFenSDK);
  }
}
