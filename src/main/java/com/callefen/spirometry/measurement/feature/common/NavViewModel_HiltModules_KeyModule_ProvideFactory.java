/*
 * Supplies NavViewModel's key string by calling KeyModule.provide and checking the result for
 * null; the factory keeps no state, so create always returns one shared instance.
 */
package com.callefen.spirometry.measurement.feature.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NavViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NavViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder defers creating the shared factory until create first touches it, relying on JVM
   * class initialisation, which runs once, to build it lazily.
   */
  private static final class InstanceHolder {
    private static final NavViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NavViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
