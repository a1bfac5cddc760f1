/*
 * Registers DeviceUpdateViewModel with Hilt's view model support through two Dagger modules.
 * BindsModule maps the class's fully qualified name to the view model, and KeyModule puts the same
 * name into the key set. The two literals must stay equal to each other and to the class name.
 */
package com.callefen.aos.ui.update;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DeviceUpdateViewModel_HiltModules {
  private DeviceUpdateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The value is bound to the abstract ViewModel type so it fits the shared map.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aos.ui.update.DeviceUpdateViewModel")
    public abstract ViewModel binds(DeviceUpdateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aos.ui.update.DeviceUpdateViewModel";
    }
  }
}
