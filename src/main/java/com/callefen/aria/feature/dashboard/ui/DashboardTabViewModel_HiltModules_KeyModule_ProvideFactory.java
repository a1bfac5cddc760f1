/*
 * Wraps KeyModule.provide as a Dagger Factory of String, so the DashboardTabViewModel key can join
 * Hilt's key set. The factory keeps no state, so create hands out one shared instance.
 */
package com.callefen.aria.feature.dashboard.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DashboardTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DashboardTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null. Here that method
    // returns a constant, so the check always passes.
    return Preconditions.checkNotNullFromProvides(DashboardTabViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DashboardTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DashboardTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
