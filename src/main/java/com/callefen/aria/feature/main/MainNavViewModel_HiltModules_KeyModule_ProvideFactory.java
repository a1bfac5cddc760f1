/*
 * Exposes the MainNavViewModel key from KeyModule.provide to Dagger through a lazily created
 * shared factory, failing on a null return.
 */
package com.callefen.aria.feature.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainNavViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainNavViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check throws rather than letting null enter the Hilt key set.
    return Preconditions.checkNotNullFromProvides(MainNavViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MainNavViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainNavViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
