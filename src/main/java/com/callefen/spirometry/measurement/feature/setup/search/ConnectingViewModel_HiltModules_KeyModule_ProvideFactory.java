/*
 * Supplies ConnectingViewModel's key string as a stateless Dagger Factory shared through one
 * lazily created instance.
 */
package com.callefen.spirometry.measurement.feature.setup.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConnectingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, so the key set never receives a null entry.
    return Preconditions.checkNotNullFromProvides(ConnectingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created on first access to the holder, which create() triggers. The JVM runs that
   * initialization only once.
   */
  private static final class InstanceHolder {
    private static final ConnectingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
