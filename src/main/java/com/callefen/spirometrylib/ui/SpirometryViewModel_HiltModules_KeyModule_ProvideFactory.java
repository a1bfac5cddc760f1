/*
 * Wraps KeyModule.provide() in a Factory<String> that Dagger can call, and shares a single
 * stateless instance through create().
 */
package com.callefen.spirometrylib.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpirometryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpirometryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide() returns null, so the key set never receives a
    // null entry.
    return Preconditions.checkNotNullFromProvides(SpirometryViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized only when create() first reads INSTANCE, and the JVM runs that
   * initialization once.
   */
  private static final class InstanceHolder {
    private static final SpirometryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpirometryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
