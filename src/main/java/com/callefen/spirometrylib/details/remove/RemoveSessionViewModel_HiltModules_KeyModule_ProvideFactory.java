/*
 * Wraps RemoveSessionViewModel_HiltModules.KeyModule.provide() as a Factory<String> so Dagger can
 * obtain the view model's key string.
 */
package com.callefen.spirometrylib.details.remove;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoveSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RemoveSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the shared, lazily built instance; the factory has no fields, so one is enough.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with a NullPointerException if provide() returns null.
    return Preconditions.checkNotNullFromProvides(RemoveSessionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RemoveSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemoveSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
