/*
 * Supplies the HubAdminViewModel key string through a single shared factory, which the holder
 * class creates lazily on the first create() call. provide() checks the result of
 * KeyModule.provide() and rejects a null at provision time.
 */
package com.callefen.hub.admin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HubAdminViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static HubAdminViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(HubAdminViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final HubAdminViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HubAdminViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
