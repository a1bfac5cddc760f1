/*
 * Creates SpirometrySettingsLauncher objects for Dagger from a Context provider. The provider is
 * stored up front and queried only when get() runs.
 */
package com.callefen.spirometry.measurement.feature.start;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpirometrySettingsLauncher_Factory implements Factory<SpirometrySettingsLauncher> {
  private final Provider<Context> contextProvider;

  public SpirometrySettingsLauncher_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SpirometrySettingsLauncher get() {
    // Each call builds a new launcher. No instance is cached here, so any single shared launcher
    // would have to come from an outer scoped binding.
    return newInstance(contextProvider.get());
  }

  public static SpirometrySettingsLauncher_Factory create(Provider<Context> contextProvider) {
    return new SpirometrySettingsLauncher_Factory(contextProvider);
  }

  public static SpirometrySettingsLauncher newInstance(Context context) {
    return new SpirometrySettingsLauncher(context);
  }
}
