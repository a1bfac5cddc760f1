/*
 * Declares two Dagger modules that make SpirometryViewModel reachable through Hilt's view model
 * lookup, both keyed by the same fully qualified class name string.
 */
package com.callefen.spirometrylib.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules that register SpirometryViewModel by its class name key.
 */
public final class SpirometryViewModel_HiltModules {
  private SpirometryViewModel_HiltModules() {
  }

  /**
   * Contributes the class name to the Hilt key set, which records which view models are available.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must match the StringKey on BindsModule.binds character for character, or the key set and
      // the map would name different entries.
      return "com.callefen.spirometrylib.ui.SpirometryViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding with no body: Dagger puts the injected SpirometryViewModel into the view
     * model map under this key, typed as ViewModel.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometrylib.ui.SpirometryViewModel")
    public abstract ViewModel binds(SpirometryViewModel vm);
  }
}
