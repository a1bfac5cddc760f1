/*
 * Supplies the HubUserValidationUiViewModel key string to Dagger through one shared factory, which
 * the holder class builds lazily the first time create() is called. provide() runs the KeyModule
 * string through a not-null check and fails at provision if it is null.
 */
package com.callefen.hub.verify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HubUserValidationUiViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HubUserValidationUiViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HubUserValidationUiViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HubUserValidationUiViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HubUserValidationUiViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
