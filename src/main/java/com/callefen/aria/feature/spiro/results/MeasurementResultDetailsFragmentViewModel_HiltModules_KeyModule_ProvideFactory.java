/*
 * Hands the KeyModule class-name string to Dagger as a Factory<String>. get() and the static
 * provide() both return KeyModule.provide() after a non-null check. create() returns one shared
 * instance kept in InstanceHolder.
 */
package com.callefen.aria.feature.spiro.results;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeasurementResultDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MeasurementResultDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MeasurementResultDetailsFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class builds the single instance only when create() first reads it, and later
     * reads return that same instance.
     */
    private static final MeasurementResultDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeasurementResultDetailsFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
