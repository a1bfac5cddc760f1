/*
 * Registers DeviceRemoveFragmentViewModel with Hilt's view model support through two Dagger
 * modules. BindsModule puts the view model into the view model map under its fully qualified class
 * name, and KeyModule adds that same name to the key set. Both strings must stay identical to each
 * other and to the class's real name, because Hilt matches the map entry and the key-set entry by
 * that name.
 */
package com.callefen.aos.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceRemoveFragmentViewModel_HiltModules {
  private DeviceRemoveFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds rather than provides, so Dagger uses the view model's own injectable constructor for
     * the map value.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aos.ui.settings.DeviceRemoveFragmentViewModel")
    public abstract ViewModel binds(DeviceRemoveFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aos.ui.settings.DeviceRemoveFragmentViewModel";
    }
  }
}
