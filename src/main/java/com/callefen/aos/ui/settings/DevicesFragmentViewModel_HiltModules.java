/*
 * Registers DevicesFragmentViewModel with Hilt's view model support through two Dagger modules.
 * BindsModule maps the class's fully qualified name to the view model, and KeyModule adds that
 * name to the key set. Both literals must equal each other and the real class name, because Hilt
 * pairs the entries by that string.
 */
package com.callefen.aos.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DevicesFragmentViewModel_HiltModules {
  private DevicesFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Because this is a Binds method, Dagger builds the value through the view model's own
     * injectable constructor.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aos.ui.settings.DevicesFragmentViewModel")
    public abstract ViewModel binds(DevicesFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aos.ui.settings.DevicesFragmentViewModel";
    }
  }
}
