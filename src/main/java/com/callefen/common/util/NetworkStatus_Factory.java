/*
 * Creates NetworkStatus objects for Dagger. Each get() takes an Android Context from its provider
 * and passes it to the constructor via newInstance.
 */
package com.callefen.common.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStatus_Factory implements Factory<NetworkStatus> {
  private final Provider<Context> contextProvider;

  public NetworkStatus_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatus get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkStatus_Factory create(Provider<Context> contextProvider) {
    return new NetworkStatus_Factory(contextProvider);
  }

  public static NetworkStatus newInstance(Context context) {
    // Nothing is cached, so each call builds a separate NetworkStatus.
    return new NetworkStatus(context);
  }
}
