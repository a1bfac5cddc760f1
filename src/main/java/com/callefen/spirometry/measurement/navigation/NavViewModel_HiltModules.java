/*
 * Registers NavViewModel with Hilt's view-model lookup under its fully qualified class name.
 * KeyModule adds the name to the HiltViewModelMap.KeySet string set. BindsModule maps the same
 * string to the NavViewModel binding, typed as ViewModel. Both literals must be kept identical.
 */
package com.callefen.spirometry.measurement.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NavViewModel_HiltModules {
  private NavViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometry.measurement.navigation.NavViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometry.measurement.navigation.NavViewModel")
    public abstract ViewModel binds(NavViewModel viewmodel);
  }
}
