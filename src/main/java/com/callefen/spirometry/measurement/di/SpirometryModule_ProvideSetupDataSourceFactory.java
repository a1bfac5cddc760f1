/*
 * Supplies the SetupDataSource by combining the CalleFenSdk, a BluetoothStateReporter and a
 * SpirometryInputHolder through SpirometryModule.provideSetupDataSource. Each get call resolves
 * all three providers and then invokes the module method, whose result must be non-null. The
 * static create and provideSetupDataSource mirror the constructor and get for callers that hold
 * providers or ready instances.
 */
package com.callefen.spirometry.measurement.di;

import com.callefen.sdk.ble.CalleFenSdk;
import com.callefen.spirometry.measurement.feature.setup.permissions.domain.repository.SetupDataSource;
import com.callefen.spirometry.measurement.feature.start.SpirometryInputHolder;
import com.callefen.spirometry.measurement.utils.BluetoothStateReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpirometryModule_ProvideSetupDataSourceFactory implements Factory<SetupDataSource> {
  private final SpirometryModule module;

  private final Provider<CalleFenSdk> calleFenSDKProvider;

  private final Provider<BluetoothStateReporter> bluetoothStateReporterProvider;

  private final Provider<SpirometryInputHolder> inputProvider;

  public SpirometryModule_ProvideSetupDataSourceFactory(SpirometryModule module,
      Provider<CalleFenSdk> calleFenSDKProvider,
      Provider<BluetoothStateReporter> bluetoothStateReporterProvider,
      Provider<SpirometryInputHolder> inputProvider) {
    this.module = module;
    this.calleFenSDKProvider = calleFenSDKProvider;
    this.bluetoothStateReporterProvider = bluetoothStateReporterProvider;
    this.inputProvider = inputProvider;
  }

  @Override
  public SetupDataSource get() {
    // Providers are resolved left to right before the module is called, so a failure while
    // obtaining the SDK means the reporter and input holder are never requested.
    return provideSetupDataSource(module, calleFenSDKProvider.get(), bluetoothStateReporterProvider.get(), inputProvider.get());
  }

  public static SpirometryModule_ProvideSetupDataSourceFactory create(SpirometryModule module,
      Provider<CalleFenSdk> calleFenSDKProvider,
      Provider<BluetoothStateReporter> bluetoothStateReporterProvider,
      Provider<SpirometryInputHolder> inputProvider) {
    return new SpirometryModule_ProvideSetupDataSourceFactory(module, calleFenSDKProvider, bluetoothStateReporterProvider, inputProvider);
  }

  public static SetupDataSource provideSetupDataSource(SpirometryModule instance,
      CalleFenSdk calleFenSDK, BluetoothStateReporter bluetoothStateReporter,
      SpirometryInputHolder input) {
    // The argument order here must match the module method's signature, and a null result raises a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSetupDataSource(calleFenSDK, bluetoothStateReporter, input));
  }
}
