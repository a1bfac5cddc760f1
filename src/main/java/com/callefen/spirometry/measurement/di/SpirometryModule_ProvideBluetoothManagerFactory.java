/*
 * Supplies a BluetoothManager by calling SpirometryModule.provideBluetoothManager with a Context
 * taken from its provider. The module instance and provider are fixed at construction, and create
 * does the same as the constructor.
 */
package com.callefen.spirometry.measurement.di;

import android.bluetooth.BluetoothManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpirometryModule_ProvideBluetoothManagerFactory implements Factory<BluetoothManager> {
  private final SpirometryModule module;

  private final Provider<android.content.Context> contextProvider;

  public SpirometryModule_ProvideBluetoothManagerFactory(SpirometryModule module,
      Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothManager get() {
    return provideBluetoothManager(module, contextProvider.get());
  }

  public static SpirometryModule_ProvideBluetoothManagerFactory create(SpirometryModule module,
      Provider<android.content.Context> contextProvider) {
    return new SpirometryModule_ProvideBluetoothManagerFactory(module, contextProvider);
  }

  public static BluetoothManager provideBluetoothManager(SpirometryModule instance,
      android.content.Context context) {
    // checkNotNullFromProvides makes a null return from the module method fail here with a
    // NullPointerException instead of passing null on to whatever requested the manager.
    return Preconditions.checkNotNullFromProvides(instance.provideBluetoothManager(context));
  }
}
