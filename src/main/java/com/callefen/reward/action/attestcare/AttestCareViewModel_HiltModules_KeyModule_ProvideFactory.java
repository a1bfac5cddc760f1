/*
 * Wraps KeyModule.provide as a Factory of String for the attest care view model's key, and create
 * returns one shared instance.
 */
package com.callefen.reward.action.attestcare;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AttestCareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AttestCareViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so a null key never enters the
    // set.
    return Preconditions.checkNotNullFromProvides(AttestCareViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Initialized with InstanceHolder on the first create call, and class initialization
     * guarantees a single instance across threads.
     */
    private static final AttestCareViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AttestCareViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
