/*
 * Dagger factory for KeyModule's string key, reached through a single shared instance that
 * create() returns.
 */
package com.callefen.aos.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddDeviceFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AddDeviceFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with an exception if provide() ever returns null, rather than passing null into the
    // key set.
    return Preconditions.checkNotNullFromProvides(AddDeviceFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AddDeviceFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddDeviceFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
