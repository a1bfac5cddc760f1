/*
 * Supplies DeviceInfoRepository instances from a Context provider. get() resolves the provider on
 * every call and passes the Context to newInstance, which constructs the repository. create and
 * the constructor only store the provider, so no Context is requested before get().
 */
package com.callefen.aos.sync.feature.sync.deviceinfo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoRepository_Factory implements Factory<DeviceInfoRepository> {
  private final Provider<Context> contextProvider;

  public DeviceInfoRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoRepository get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceInfoRepository_Factory create(Provider<Context> contextProvider) {
    return new DeviceInfoRepository_Factory(contextProvider);
  }

  public static DeviceInfoRepository newInstance(Context context) {
    return new DeviceInfoRepository(context);
  }
}
