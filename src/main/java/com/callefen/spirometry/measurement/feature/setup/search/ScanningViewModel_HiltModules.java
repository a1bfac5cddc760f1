/*
 * Registers ScanningViewModel with Hilt's view model lookup. KeyModule puts the class name into
 * the key set, and BindsModule binds the injected view model into the ViewModel map under the same
 * string.
 */
package com.callefen.spirometry.measurement.feature.setup.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScanningViewModel_HiltModules {
  /**
   * Private constructor, because the outer class only holds the two nested modules.
   */
  private ScanningViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must be identical to the StringKey on binds so that the key set and the map describe the
      // same view model.
      return "com.callefen.spirometry.measurement.feature.setup.search.ScanningViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey(value = "com.callefen.spirometry.measurement.feature.setup.search.ScanningViewModel")
    public abstract ViewModel binds(ScanningViewModel vm);
  }
}
