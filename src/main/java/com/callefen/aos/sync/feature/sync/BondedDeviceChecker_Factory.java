/*
 * Builds BondedDeviceChecker objects from a stored Context provider. get() asks that provider for
 * a Context on every call and passes it to newInstance, which is the single place the checker's
 * constructor is invoked.
 */
package com.callefen.aos.sync.feature.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BondedDeviceChecker_Factory implements Factory<BondedDeviceChecker> {
  private final Provider<Context> contextProvider;

  public BondedDeviceChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BondedDeviceChecker get() {
    return newInstance(contextProvider.get());
  }

  public static BondedDeviceChecker_Factory create(Provider<Context> contextProvider) {
    return new BondedDeviceChecker_Factory(contextProvider);
  }

  public static BondedDeviceChecker newInstance(Context context) {
    return new BondedDeviceChecker(context);
  }
}
