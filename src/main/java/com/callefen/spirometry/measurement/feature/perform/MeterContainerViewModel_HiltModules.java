/*
 * Registers MeterContainerViewModel with Hilt's view model lookup. BindsModule maps the view model
 * into HiltViewModelMap under its fully qualified class name, and KeyModule adds that same name to
 * the key set. The two strings must stay identical, or the map entry and its key will not line up.
 */
package com.callefen.spirometry.measurement.feature.perform;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MeterContainerViewModel_HiltModules {
  private MeterContainerViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binds method with no body, because Dagger supplies the binding from the parameter
     * type.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometry.measurement.feature.perform.MeterContainerViewModel")
    public abstract ViewModel binds(MeterContainerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometry.measurement.feature.perform.MeterContainerViewModel";
    }
  }
}
