/*
 * Exposes KeyModule's class-name string as a Dagger Factory. get and provide both return that
 * string after checkNotNullFromProvides has checked it, and create hands out one shared instance
 * because the factory holds no state.
 */
package com.callefen.aos.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceRemoveFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceRemoveFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The check throws if the module method returns null, so a null key never reaches the key set.
    return Preconditions.checkNotNullFromProvides(DeviceRemoveFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building the shared instance until create first touches it, through
   * the JVM's lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final DeviceRemoveFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceRemoveFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
