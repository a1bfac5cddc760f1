/*
 * Creates InhalerRepository objects for Dagger from a coroutine dispatcher, the CalleFenSDK and a
 * BondedDeviceChecker. create stores the three providers without checking them. get resolves them
 * and delegates to newInstance, the one place here that calls the repository constructor.
 * FirmwareUpdater takes such a repository as a constructor argument.
 */
package com.callefen.aos.sync.feature.device;

import com.callefen.aos.sync.feature.sync.BondedDeviceChecker;
import com.callefen.sdk.aos.ble.CalleFenSDK;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InhalerRepository_Factory implements Factory<InhalerRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CalleFenSDK> calleFenSDKProvider;

  private final Provider<BondedDeviceChecker> deviceBondedDeviceCheckerProvider;

  public InhalerRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CalleFenSDK> calleFenSDKProvider,
      Provider<BondedDeviceChecker> deviceBondedDeviceCheckerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.calleFenSDKProvider = calleFenSDKProvider;
    this.deviceBondedDeviceCheckerProvider = deviceBondedDeviceCheckerProvider;
  }

  @Override
  public InhalerRepository get() {
    // The constructor does not validate its providers, so a null one fails only here, as a
    // NullPointerException on the first get call.
    return newInstance(dispatcherProvider.get(), calleFenSDKProvider.get(), deviceBondedDeviceCheckerProvider.get());
  }

  public static InhalerRepository_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<CalleFenSDK> calleFenSDKProvider,
      Provider<BondedDeviceChecker> deviceBondedDeviceCheckerProvider) {
    return new InhalerRepository_Factory(dispatcherProvider, calleFenSDKProvider, deviceBondedDeviceCheckerProvider);
  }

  public static InhalerRepository newInstance(CoroutineDispatcher dispatcher, CalleFenSDK calleFenSDK,
      BondedDeviceChecker deviceBondedDeviceChecker) {
    return new InhalerRepository(dispatcher, calleFenSDK, deviceBondedDeviceChecker);
  }
}
