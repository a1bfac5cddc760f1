/*
 * Registers MeasurementResultsActivityViewModel with Hilt's view model lookup. BindsModule puts
 * the view model into the Hilt view model map under its fully qualified class name, and KeyModule
 * adds that same name to the Hilt key set.
 */
package com.callefen.aria.feature.spiro.results;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MeasurementResultsActivityViewModel_HiltModules {
  private MeasurementResultsActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key here and the string returned by KeyModule.provide() are the same class name.
     * Changing only one makes the two bindings name different entries.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.feature.spiro.results.MeasurementResultsActivityViewModel")
    public abstract ViewModel binds(MeasurementResultsActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.feature.spiro.results.MeasurementResultsActivityViewModel";
    }
  }
}
