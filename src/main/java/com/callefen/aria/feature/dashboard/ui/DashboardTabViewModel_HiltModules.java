/*
 * Registers DashboardTabViewModel with Hilt through two Dagger modules. BindsModule puts the view
 * model into the map of ViewModel bindings, and KeyModule adds its class-name key to the key set.
 */
package com.callefen.aria.feature.dashboard.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DashboardTabViewModel_HiltModules {
  private DashboardTabViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey must equal the string from KeyModule.provide, since both name the same view
     * model entry.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.feature.dashboard.ui.DashboardTabViewModel")
    public abstract ViewModel binds(DashboardTabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.feature.dashboard.ui.DashboardTabViewModel";
    }
  }
}
