/*
 * Registers SpirometerSettingsLauncherViewModel with Hilt through two modules. BindsModule maps
 * its class-name string to the view model in the ViewModel map, and KeyModule adds that same
 * string to the key set. The outer class and both modules have private constructors, so they serve
 * only to hold these declarations.
 */
package com.callefen.spirometrylib.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SpirometerSettingsLauncherViewModel_HiltModules {
  private SpirometerSettingsLauncherViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometrylib.ui.SpirometerSettingsLauncherViewModel")
    public abstract ViewModel binds(SpirometerSettingsLauncherViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometrylib.ui.SpirometerSettingsLauncherViewModel";
    }
  }
}
