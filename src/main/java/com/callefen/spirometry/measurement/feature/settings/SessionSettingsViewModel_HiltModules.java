/*
 * Registers SessionSettingsViewModel for Hilt's view model lookup. BindsModule puts the instance
 * into a ViewModel map keyed by the class's full name, and KeyModule adds that same name to the
 * key set.
 */
package com.callefen.spirometry.measurement.feature.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SessionSettingsViewModel_HiltModules {
  private SessionSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the string in KeyModule.provide and the class's actual full name; if only
     * one of them changes, the view model cannot be looked up.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometry.measurement.feature.settings.SessionSettingsViewModel")
    public abstract ViewModel binds(SessionSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometry.measurement.feature.settings.SessionSettingsViewModel";
    }
  }
}
