/*
 * Registers SpirometryResultDetailsViewModel with Hilt's view model lookup through two Dagger
 * modules. BindsModule puts the view model into the HiltViewModelMap under its fully qualified
 * class name, and KeyModule adds that same name to the HiltViewModelMap key set. The two strings
 * must stay identical, or the map entry and its key will not match.
 */
package com.callefen.spirometry.measurement.feature.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SpirometryResultDetailsViewModel_HiltModules {
  private SpirometryResultDetailsViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The binds method has no body because Dagger supplies the binding, so the class is abstract
     * and no instance is ever needed.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometry.measurement.feature.detail.SpirometryResultDetailsViewModel")
    public abstract ViewModel binds(SpirometryResultDetailsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometry.measurement.feature.detail.SpirometryResultDetailsViewModel";
    }
  }
}
