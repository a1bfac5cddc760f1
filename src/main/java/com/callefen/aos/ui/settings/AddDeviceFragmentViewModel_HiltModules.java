/*
 * Hilt modules that register AddDeviceFragmentViewModel: BindsModule maps it into the ViewModel
 * map, and KeyModule adds the matching key to the key set.
 */
package com.callefen.aos.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddDeviceFragmentViewModel_HiltModules {
  private AddDeviceFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by the fully qualified class name; this string must equal the one KeyModule returns.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aos.ui.settings.AddDeviceFragmentViewModel")
    public abstract ViewModel binds(AddDeviceFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class-name key to the HiltViewModelMap.KeySet set.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aos.ui.settings.AddDeviceFragmentViewModel";
    }
  }
}
