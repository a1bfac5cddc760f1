/*
 * Registers DebugMenuUiViewModel with Hilt through two Dagger modules. BindsModule maps the view
 * model under its class-name key as a ViewModel, and KeyModule adds the same key to Hilt's key
 * set.
 */
package com.callefen.aria.feature.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DebugMenuUiViewModel_HiltModules {
  private DebugMenuUiViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string that KeyModule.provide returns, or the two registrations
     * refer to different entries.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.feature.debug.DebugMenuUiViewModel")
    public abstract ViewModel binds(DebugMenuUiViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.feature.debug.DebugMenuUiViewModel";
    }
  }
}
