/*
 * Gives out one shared factory whose get returns the SessionSettingsViewModel key string from
 * KeyModule.provide.
 */
package com.callefen.spirometry.measurement.feature.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SessionSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if provide returns null; since provide returns a string literal, the check always
    // passes.
    return Preconditions.checkNotNullFromProvides(SessionSettingsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created once when the JVM initialises InstanceHolder on first access, so create always
     * returns this one object.
     */
    private static final SessionSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SessionSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
