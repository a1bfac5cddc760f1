/*
 * Supplies the instructions view model's key string to Dagger. create() returns a single shared
 * factory, and get() forwards to provide().
 */
package com.callefen.spirometry.measurement.feature.instructions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstructionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InstructionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws a NullPointerException if KeyModule.provide() returns null, so a null key never
    // reaches the key set.
    return Preconditions.checkNotNullFromProvides(InstructionsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized by the JVM on the first read of INSTANCE, which makes the single factory lazy and
   * created once.
   */
  private static final class InstanceHolder {
    private static final InstructionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InstructionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
