/*
 * Registers ConnectingViewModel with Hilt's view model lookup. KeyModule contributes the class
 * name to the key set, and BindsModule maps the injected view model under an identical string key.
 */
package com.callefen.spirometry.measurement.feature.setup.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ConnectingViewModel_HiltModules {
  /**
   * Private constructor, because the outer class exists only to group KeyModule and BindsModule.
   */
  private ConnectingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Has to match the StringKey on binds exactly, or the key set entry and the map entry will
      // not correspond.
      return "com.callefen.spirometry.measurement.feature.setup.search.ConnectingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey(value = "com.callefen.spirometry.measurement.feature.setup.search.ConnectingViewModel")
    public abstract ViewModel binds(ConnectingViewModel vm);
  }
}
