/*
 * Dagger factory for the view-model key string. create() hands out one shared instance held in
 * InstanceHolder, which class loading creates on first use, and provide() returns KeyModule's key
 * after a non-null check.
 */
package com.callefen.reward.welcome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardWelcomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RewardWelcomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RewardWelcomeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RewardWelcomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RewardWelcomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
