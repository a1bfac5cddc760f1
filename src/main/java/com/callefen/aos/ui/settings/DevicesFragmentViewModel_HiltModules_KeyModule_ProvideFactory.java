/*
 * Wraps KeyModule's class-name string in a Dagger Factory. get and provide return it after a null
 * check, and create returns one shared stateless instance. No per-call state exists, so reusing
 * that single object is sufficient.
 */
package com.callefen.aos.ui.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevicesFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DevicesFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method yields null, keeping null out of the key set.
    return Preconditions.checkNotNullFromProvides(DevicesFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Created on first use of create, through lazy class initialization.
   */
  private static final class InstanceHolder {
    private static final DevicesFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevicesFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
