/*
 * Supplies the WatchVideoViewModel key string to Dagger as a Factory. create() returns a single
 * shared instance with no state, and get() and the static provide() both delegate to
 * KeyModule.provide().
 */
package com.callefen.reward.action.video;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchVideoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WatchVideoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so a null key is
    // rejected here.
    return Preconditions.checkNotNullFromProvides(WatchVideoViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access, which creates the shared factory lazily
   * the first time create() runs.
   */
  private static final class InstanceHolder {
    private static final WatchVideoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WatchVideoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
