/*
 * Wraps KeyModule.provide as a Factory of String for the reward detail view model's key, and
 * create always returns the one shared instance.
 */
package com.callefen.reward;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RewardDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so the key set never receives
    // null.
    return Preconditions.checkNotNullFromProvides(RewardDetailViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created on the first create call, when InstanceHolder is initialized, and class
     * initialization makes it a single instance across threads.
     */
    private static final RewardDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RewardDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
