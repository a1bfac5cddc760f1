/*
 * Supplies the ActionViewModel key string to Dagger. get() and the static provide() both call
 * KeyModule.provide(), and checkNotNullFromProvides throws if that returns null. The factory holds
 * no state, so create() always returns the single instance that InstanceHolder builds on first
 * use.
 */
package com.callefen.action.patientdata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ActionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ActionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ActionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
