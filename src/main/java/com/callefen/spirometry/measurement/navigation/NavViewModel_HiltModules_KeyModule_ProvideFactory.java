/*
 * Exposes NavViewModel's KeyModule.provide() as a Dagger Factory of String. get() and the static
 * provide() return the key after a non-null check. create() hands back one shared instance from
 * the lazily initialised InstanceHolder.
 */
package com.callefen.spirometry.measurement.navigation;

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

  private static final class InstanceHolder {
    private static final NavViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NavViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
