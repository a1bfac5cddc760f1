/*
 * Registers CheckIfHaveSpirometryViewModel with Hilt's view-model lookup, using its fully
 * qualified class name as the key. KeyModule contributes that name to the HiltViewModelMap.KeySet
 * string set. BindsModule puts the view model, typed as ViewModel, into the map under the same
 * string key. The two strings must match exactly.
 */
package com.callefen.spirometry.measurement.feature.start;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CheckIfHaveSpirometryViewModel_HiltModules {
  private CheckIfHaveSpirometryViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometry.measurement.feature.start.CheckIfHaveSpirometryViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometry.measurement.feature.start.CheckIfHaveSpirometryViewModel")
    public abstract ViewModel binds(CheckIfHaveSpirometryViewModel viewmodel);
  }
}
