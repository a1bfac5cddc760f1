/*
 * Supplies the CalleFenSdk by calling SpirometryModule.provideCallefenSdk with a Context obtained
 * from the provider each time get runs; the static provideCallefenSdk lets callers pass a Context
 * directly.
 */
package com.callefen.spirometry.measurement.di;

import com.callefen.sdk.ble.CalleFenSdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpirometryModule_ProvideCallefenSdkFactory implements Factory<CalleFenSdk> {
  private final SpirometryModule module;

  private final Provider<android.content.Context> contextProvider;

  public SpirometryModule_ProvideCallefenSdkFactory(SpirometryModule module,
      Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CalleFenSdk get() {
    return provideCallefenSdk(module, contextProvider.get());
  }

  public static SpirometryModule_ProvideCallefenSdkFactory create(SpirometryModule module,
      Provider<android.content.Context> contextProvider) {
    return new SpirometryModule_ProvideCallefenSdkFactory(module, contextProvider);
  }

  public static CalleFenSdk provideCallefenSdk(SpirometryModule instance,
      android.content.Context context) {
    // A null SDK from the module method throws here, so it stops before it reaches the device
    // repository factory that consumes the SDK.
    return Preconditions.checkNotNullFromProvides(instance.provideCallefenSdk(context));
  }
}
