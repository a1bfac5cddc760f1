/*
 * Registers SelectSpirometerViewModel with Hilt's view-model lookup, using its fully qualified
 * class name as the key. KeyModule adds that name to the HiltViewModelMap.KeySet string set.
 * BindsModule maps the same string to the view model, typed as ViewModel. Both strings must stay
 * identical, or the key set and the map will not line up.
 */
package com.callefen.spirometry.measurement.feature.setup.select;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectSpirometerViewModel_HiltModules {
  private SelectSpirometerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometry.measurement.feature.setup.select.SelectSpirometerViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometry.measurement.feature.setup.select.SelectSpirometerViewModel")
    public abstract ViewModel binds(SelectSpirometerViewModel viewmodel);
  }
}
