/*
 * Supplies the SpirometerSettingsLauncherViewModel key string from
 * SpirometerSettingsLauncherViewModel_HiltModules.KeyModule.provide, and checkNotNullFromProvides
 * throws on a null result. The factory holds no state, so create() returns a single instance that
 * InstanceHolder builds lazily on first use.
 */
package com.callefen.spirometrylib.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpirometerSettingsLauncherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SpirometerSettingsLauncherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SpirometerSettingsLauncherViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SpirometerSettingsLauncherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpirometerSettingsLauncherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
