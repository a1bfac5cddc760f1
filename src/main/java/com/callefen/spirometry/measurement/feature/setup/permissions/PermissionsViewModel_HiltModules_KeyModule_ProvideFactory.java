/*
 * Exposes KeyModule's view model key as a Dagger Factory. A single shared factory instance is used
 * because it holds no state.
 */
package com.callefen.spirometry.measurement.feature.setup.permissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PermissionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Rejects a null return from KeyModule.provide with an exception instead of passing null into
    // the key set.
    return Preconditions.checkNotNullFromProvides(PermissionsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating INSTANCE until create() first touches it, relying on the
   * JVM's one-time class initialization.
   */
  private static final class InstanceHolder {
    private static final PermissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PermissionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
