/*
 * Hands out the EnterCodeViewModel key string through one shared factory, which the holder class
 * creates lazily on the first create() call. provide() passes the KeyModule string through a
 * not-null check, so a null key fails immediately.
 */
package com.callefen.hub.entercode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnterCodeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EnterCodeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EnterCodeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EnterCodeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EnterCodeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
