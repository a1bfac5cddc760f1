/*
 * Dagger factory that builds an AosEasyPermissionUtil from a Context. create() wraps a Context
 * provider, and newInstance() builds the object directly when a Context is already at hand.
 */
package com.callefen.aos.sync.util.ext;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AosEasyPermissionUtil_Factory implements Factory<AosEasyPermissionUtil> {
  private final Provider<Context> contextProvider;

  public AosEasyPermissionUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AosEasyPermissionUtil get() {
    // The provider is read on every call, so each get() returns a new util rather than a cached
    // one.
    return newInstance(contextProvider.get());
  }

  public static AosEasyPermissionUtil_Factory create(Provider<Context> contextProvider) {
    return new AosEasyPermissionUtil_Factory(contextProvider);
  }

  public static AosEasyPermissionUtil newInstance(Context context) {
    return new AosEasyPermissionUtil(context);
  }
}
