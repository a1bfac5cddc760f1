/*
 * Supplies the view model's key string from KeyModule.provide() as a Factory. create() returns one
 * shared instance from a holder class that the JVM initialises on first access. provide() passes
 * the value through a null check, so a null from KeyModule fails at this call.
 */
package com.callefen.aria.feature.spiro.viewresults;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpirometryHistoryResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpirometryHistoryResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SpirometryHistoryResultViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SpirometryHistoryResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpirometryHistoryResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
