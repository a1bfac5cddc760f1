/*
 * Registers FitbitSettingsActivityViewModel with Hilt's view model lookup through two Dagger
 * modules. BindsModule adds the view model to the HiltViewModelMap multibinding, keyed by its
 * fully qualified class name. KeyModule adds that same string to the key set, so the two literals
 * must stay identical. The outer class only groups the modules.
 */
package com.callefen.aria.view.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FitbitSettingsActivityViewModel_HiltModules {
  /**
   * Private and empty, so the grouping class is never instantiated.
   */
  private FitbitSettingsActivityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.settings.FitbitSettingsActivityViewModel")
    public abstract ViewModel binds(FitbitSettingsActivityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.view.settings.FitbitSettingsActivityViewModel";
    }
  }
}
