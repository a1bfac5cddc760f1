/*
 * Exposes KeyModule.provide() as a Dagger Factory<String>, returning the view model's fully
 * qualified name on each get().
 */
package com.callefen.spirometrylib.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpirometrySessionDetailsHomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpirometrySessionDetailsHomeViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // One stateless instance, built lazily in InstanceHolder, is shared by every caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The key is null-checked, so a null from the module fails here.
    return Preconditions.checkNotNullFromProvides(SpirometrySessionDetailsHomeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SpirometrySessionDetailsHomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpirometrySessionDetailsHomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
