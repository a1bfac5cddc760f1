/*
 * Exposes CheckIfHaveSpirometryViewModel's KeyModule.provide() as a Dagger Factory of String. Both
 * get() and the static provide() return the key after checkNotNullFromProvides, which fails at
 * once on null. create() returns one instance shared through the lazily initialised
 * InstanceHolder.
 */
package com.callefen.spirometry.measurement.feature.start;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckIfHaveSpirometryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CheckIfHaveSpirometryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CheckIfHaveSpirometryViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CheckIfHaveSpirometryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckIfHaveSpirometryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
