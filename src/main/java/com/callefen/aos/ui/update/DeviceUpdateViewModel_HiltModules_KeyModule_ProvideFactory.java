/*
 * Wraps KeyModule's class-name string in a Dagger Factory. get and provide return it after a null
 * check, and create returns one shared stateless instance.
 */
package com.callefen.aos.ui.update;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceUpdateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method yields null, keeping null out of the key set.
    return Preconditions.checkNotNullFromProvides(DeviceUpdateViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Created lazily when create is first called, through class initialization.
   */
  private static final class InstanceHolder {
    private static final DeviceUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
