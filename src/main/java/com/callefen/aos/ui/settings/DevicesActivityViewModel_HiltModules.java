/*
 * Registers DevicesActivityViewModel with Hilt's view model support through two Dagger modules.
 * BindsModule maps the class's fully qualified name to the view model, and KeyModule adds the same
 * name to the key set. The two literals must match each other and the class name, since Hilt pairs
 * the entries by that string.
 */
package com.callefen.aos.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DevicesActivityViewModel_HiltModules {
  private DevicesActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binding to the abstract ViewModel type lets the map hold view models of different classes
     * together.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aos.ui.settings.DevicesActivityViewModel")
    public abstract ViewModel binds(DevicesActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aos.ui.settings.DevicesActivityViewModel";
    }
  }
}
