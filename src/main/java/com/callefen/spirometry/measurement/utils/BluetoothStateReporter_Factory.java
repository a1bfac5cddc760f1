/*
 * Builds BluetoothStateReporter instances for Dagger. The constructor keeps three providers, and
 * each get() call pulls a Context, a BluetoothManager and a CoroutineScope from them. It then
 * hands those to newInstance, which calls the reporter's constructor.
 */
package com.callefen.spirometry.measurement.utils;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BluetoothStateReporter_Factory implements Factory<BluetoothStateReporter> {
  /**
   * The providers are stored unresolved, so nothing is fetched until get() runs and each get()
   * uses whatever the provider returns at that moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public BluetoothStateReporter_Factory(Provider<Context> contextProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public BluetoothStateReporter get() {
    // Arguments are pulled in constructor order: context, Bluetooth manager, then scope.
    return newInstance(contextProvider.get(), bluetoothManagerProvider.get(), scopeProvider.get());
  }

  public static BluetoothStateReporter_Factory create(Provider<Context> contextProvider,
      Provider<BluetoothManager> bluetoothManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new BluetoothStateReporter_Factory(contextProvider, bluetoothManagerProvider, scopeProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold all three dependencies.
   */
  public static BluetoothStateReporter newInstance(Context context,
      BluetoothManager bluetoothManager, CoroutineScope scope) {
    return new BluetoothStateReporter(context, bluetoothManager, scope);
  }
}
