/*
 * Builds DeviceInfoMapper by calling its constructor with a Context and a WritableParams, both
 * taken from providers stored at construction. get() reads each provider once per call and passes
 * the values to newInstance, which other code can also call directly with values it already has.
 */
package com.callefen.spirometrylib.repository;

import android.content.Context;

import com.callefen.spirometrylib.input.WritableParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoMapper_Factory implements Factory<DeviceInfoMapper> {
  private final Provider<Context> contextProvider;

  private final Provider<WritableParams> spirometryWritableParametersProvider;

  public DeviceInfoMapper_Factory(Provider<Context> contextProvider,
      Provider<WritableParams> spirometryWritableParametersProvider) {
    this.contextProvider = contextProvider;
    this.spirometryWritableParametersProvider = spirometryWritableParametersProvider;
  }

  @Override
  public DeviceInfoMapper get() {
    return newInstance(contextProvider.get(), spirometryWritableParametersProvider.get());
  }

  public static DeviceInfoMapper_Factory create(Provider<Context> contextProvider,
      Provider<WritableParams> spirometryWritableParametersProvider) {
    return new DeviceInfoMapper_Factory(contextProvider, spirometryWritableParametersProvider);
  }

  public static DeviceInfoMapper newInstance(Context context,
      WritableParams spirometryWritableParameters) {
    // No null check runs here, unlike the factories that go through the module; whatever the
    // providers return goes to the constructor as it is.
    return new DeviceInfoMapper(context, spirometryWritableParameters);
  }
}
