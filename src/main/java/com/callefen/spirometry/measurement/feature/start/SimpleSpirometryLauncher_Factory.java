/*
 * Creates SimpleSpirometryLauncher objects for Dagger from a Context provider and a
 * SpirometryInputHolder provider. create() and the constructor just store these. get() resolves
 * both and builds the launcher through newInstance, which calls the constructor directly.
 */
package com.callefen.spirometry.measurement.feature.start;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimpleSpirometryLauncher_Factory implements Factory<SimpleSpirometryLauncher> {
  private final Provider<Context> contextProvider;

  private final Provider<SpirometryInputHolder> spirometryInputHolderProvider;

  public SimpleSpirometryLauncher_Factory(Provider<Context> contextProvider,
      Provider<SpirometryInputHolder> spirometryInputHolderProvider) {
    this.contextProvider = contextProvider;
    this.spirometryInputHolderProvider = spirometryInputHolderProvider;
  }

  @Override
  public SimpleSpirometryLauncher get() {
    // The context is fetched before the input holder, matching the constructor's parameter order.
    // A new launcher is built on every call, while any sharing of the holder comes from the
    // provider's own scoping.
    return newInstance(contextProvider.get(), spirometryInputHolderProvider.get());
  }

  public static SimpleSpirometryLauncher_Factory create(Provider<Context> contextProvider,
      Provider<SpirometryInputHolder> spirometryInputHolderProvider) {
    return new SimpleSpirometryLauncher_Factory(contextProvider, spirometryInputHolderProvider);
  }

  public static SimpleSpirometryLauncher newInstance(Context context,
      SpirometryInputHolder spirometryInputHolder) {
    return new SimpleSpirometryLauncher(context, spirometryInputHolder);
  }
}
