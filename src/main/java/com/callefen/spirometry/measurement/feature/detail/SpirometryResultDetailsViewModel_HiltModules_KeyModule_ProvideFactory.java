/*
 * Supplies the details view model's key string to Dagger. create() always returns one shared
 * factory, and get() and provide() both delegate to KeyModule.provide().
 */
package com.callefen.spirometry.measurement.feature.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpirometryResultDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpirometryResultDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if KeyModule.provide() returns null,
    // so a null key cannot enter the key set.
    return Preconditions.checkNotNullFromProvides(SpirometryResultDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder only when INSTANCE is first read, so the single factory is
   * created lazily, and only once.
   */
  private static final class InstanceHolder {
    private static final SpirometryResultDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpirometryResultDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
