/*
 * Exposes KeyModule.provide() as a Dagger Factory of String. get() and the static provide() both
 * return the view-model key, checked with checkNotNullFromProvides so that a null from the module
 * fails at once. create() always returns one shared instance held in InstanceHolder.
 */
package com.callefen.spirometry.measurement.feature.setup.select;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectSpirometerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SelectSpirometerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SelectSpirometerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised only on first access, which gives a lazily created singleton
   * without locking.
   */
  private static final class InstanceHolder {
    private static final SelectSpirometerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SelectSpirometerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
