/*
 * Supplies the ForcePermissionsViewModel key string from KeyModule.provide to Dagger through one
 * shared factory, rejecting a null result.
 */
package com.callefen.aria.feature.forcedpermission;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForcePermissionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ForcePermissionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the provides method returns null,
    // instead of passing null into the key set.
    return Preconditions.checkNotNullFromProvides(ForcePermissionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ForcePermissionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForcePermissionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
