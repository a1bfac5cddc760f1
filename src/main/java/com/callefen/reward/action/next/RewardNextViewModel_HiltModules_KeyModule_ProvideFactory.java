/*
 * Supplies the RewardNextViewModel key string to Dagger as a Factory. create() returns one shared
 * instance with no state, and get() and the static provide() both return KeyModule.provide().
 */
package com.callefen.reward.action.next;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardNextViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RewardNextViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null key is
    // rejected here.
    return Preconditions.checkNotNullFromProvides(RewardNextViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access, which creates the shared factory lazily
   * the first time create() runs.
   */
  private static final class InstanceHolder {
    private static final RewardNextViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RewardNextViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
