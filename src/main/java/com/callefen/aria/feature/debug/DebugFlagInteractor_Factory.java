/*
 * Builds a DebugFlagInteractor from an Android Context, which is fetched from the stored provider
 * at each get call. create wraps a provider, and newInstance takes a Context directly.
 */
package com.callefen.aria.feature.debug;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugFlagInteractor_Factory implements Factory<DebugFlagInteractor> {
  /**
   * Which Context arrives is decided by the binding behind this provider, not by this class.
   */
  private final Provider<Context> contextProvider;

  public DebugFlagInteractor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugFlagInteractor get() {
    return newInstance(contextProvider.get());
  }

  public static DebugFlagInteractor_Factory create(Provider<Context> contextProvider) {
    return new DebugFlagInteractor_Factory(contextProvider);
  }

  public static DebugFlagInteractor newInstance(Context context) {
    return new DebugFlagInteractor(context);
  }
}
