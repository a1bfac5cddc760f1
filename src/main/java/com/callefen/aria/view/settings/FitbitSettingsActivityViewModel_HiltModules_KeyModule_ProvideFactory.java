/*
 * Serves the FitbitSettingsActivityViewModel key string from KeyModule.provide as a Dagger
 * Factory. Both get and the static provide go through Preconditions.checkNotNullFromProvides,
 * which throws if the module returns null. The factory holds no state, so create always returns
 * one shared instance kept in a lazily loaded holder class.
 */
package com.callefen.aria.view.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FitbitSettingsActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FitbitSettingsActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FitbitSettingsActivityViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FitbitSettingsActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FitbitSettingsActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
