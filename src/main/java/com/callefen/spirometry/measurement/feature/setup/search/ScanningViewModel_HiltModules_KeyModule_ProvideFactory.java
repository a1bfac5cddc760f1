/*
 * Supplies ScanningViewModel's key string as a Dagger Factory, using one shared instance because
 * the factory keeps no state.
 */
package com.callefen.spirometry.measurement.feature.setup.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanningViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScanningViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Turns a null result from KeyModule.provide into an exception instead of letting null reach
    // the key set.
    return Preconditions.checkNotNullFromProvides(ScanningViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers building INSTANCE until create() first reads it. JVM class initialization
   * makes that happen exactly once.
   */
  private static final class InstanceHolder {
    private static final ScanningViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanningViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
