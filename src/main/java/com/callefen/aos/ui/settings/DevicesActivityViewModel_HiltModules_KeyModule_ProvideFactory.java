/*
 * Wraps KeyModule's class-name string in a Dagger Factory. Both get and provide return it after a
 * null check, and create reuses one stateless instance. The key is therefore built and checked
 * each time it is requested, never cached.
 */
package com.callefen.aos.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevicesActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DevicesActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method yields null, keeping null out of the key set.
    return Preconditions.checkNotNullFromProvides(DevicesActivityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is created lazily on the first create call, through class initialization.
   */
  private static final class InstanceHolder {
    private static final DevicesActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevicesActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
