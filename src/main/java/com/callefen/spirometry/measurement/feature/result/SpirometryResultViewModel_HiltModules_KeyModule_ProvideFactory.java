/*
 * Provides the SpirometryResultViewModel key string through a single stateless Factory that all
 * callers share.
 */
package com.callefen.spirometry.measurement.feature.result;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for the key provided into the set by {@link SpirometryResultViewModel_HiltModules.KeyModule}.
 */
public final class SpirometryResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpirometryResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides fails with an exception if the module returns null, which keeps
    // null out of the key set.
    return Preconditions.checkNotNullFromProvides(SpirometryResultViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access, so the first create call builds the
   * factory and later calls return it.
   */
  private static final class InstanceHolder {
    private static final SpirometryResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpirometryResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
