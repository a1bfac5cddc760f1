/*
 * Registers SpirometryHistoryResultViewModel with Hilt's view-model lookup in two parts.
 * BindsModule puts the view model, typed as ViewModel, into a map keyed by its fully qualified
 * class name. KeyModule adds the same name to a key set. The two strings must stay identical so
 * that the key set and the map agree.
 */
package com.callefen.aria.feature.spiro.viewresults;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SpirometryHistoryResultViewModel_HiltModules {
  private SpirometryHistoryResultViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.feature.spiro.viewresults.SpirometryHistoryResultViewModel")
    public abstract ViewModel binds(SpirometryHistoryResultViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.feature.spiro.viewresults.SpirometryHistoryResultViewModel";
    }
  }
}
