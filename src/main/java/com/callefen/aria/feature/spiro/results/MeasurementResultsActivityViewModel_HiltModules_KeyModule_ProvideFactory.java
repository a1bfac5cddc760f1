/*
 * Hands the KeyModule class-name string to Dagger as a Factory<String>. get() and the static
 * provide() both return KeyModule.provide() after a non-null check. create() returns one shared
 * instance from InstanceHolder.
 */
package com.callefen.aria.feature.spiro.results;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeasurementResultsActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MeasurementResultsActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MeasurementResultsActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder builds the single instance only when create() first reads it, and every later
     * call returns that same instance.
     */
    private static final MeasurementResultsActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeasurementResultsActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
