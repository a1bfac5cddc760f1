/*
 * Creates SpirometryLauncher objects for Dagger from a Context provider. The constructor and
 * create() only store the provider. get() fetches a context on each call and builds a new launcher
 * through newInstance.
 */
package com.callefen.spirometry.measurement.feature.start;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometryLauncher_Factory implements Factory<SpirometryLauncher> {
  private final Provider<Context> contextProvider;

  public SpirometryLauncher_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SpirometryLauncher get() {
    return newInstance(contextProvider.get());
  }

  public static SpirometryLauncher_Factory create(Provider<Context> contextProvider) {
    return new SpirometryLauncher_Factory(contextProvider);
  }

  public static SpirometryLauncher newInstance(Context context) {
    return new SpirometryLauncher(context);
  }
}
