/*
 * Dagger factory serving KeyModule's key string through one shared instance held by
 * InstanceHolder.
 */
package com.callefen.aos.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeviceDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the @Provides method returns null, so the key set never receives null.
    return Preconditions.checkNotNullFromProvides(DeviceDetailsFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DeviceDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
