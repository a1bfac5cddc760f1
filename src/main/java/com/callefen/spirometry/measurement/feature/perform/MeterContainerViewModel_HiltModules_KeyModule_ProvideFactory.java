/*
 * Supplies the meter container view model's key string to Dagger. create() returns a single shared
 * factory, and get() forwards to provide().
 */
package com.callefen.spirometry.measurement.feature.perform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeterContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MeterContainerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if KeyModule.provide() returns null, so a null key never
    // enters the key set.
    return Preconditions.checkNotNullFromProvides(MeterContainerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized by the JVM only on the first read of INSTANCE, so the single factory is created
   * lazily and once.
   */
  private static final class InstanceHolder {
    private static final MeterContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeterContainerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
