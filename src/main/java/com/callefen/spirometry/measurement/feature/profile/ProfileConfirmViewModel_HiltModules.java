/*
 * Registers ProfileConfirmViewModel with Hilt through two Dagger modules. BindsModule puts the
 * view model into the map under its class-name string, and KeyModule adds that same string to the
 * key set.
 */
package com.callefen.spirometry.measurement.feature.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileConfirmViewModel_HiltModules {
  private ProfileConfirmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometry.measurement.feature.profile.ProfileConfirmViewModel")
    public abstract ViewModel binds(ProfileConfirmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must stay equal to the StringKey on BindsModule.binds, or the set entry and the map entry
      // no longer refer to the same view model.
      return "com.callefen.spirometry.measurement.feature.profile.ProfileConfirmViewModel";
    }
  }
}
