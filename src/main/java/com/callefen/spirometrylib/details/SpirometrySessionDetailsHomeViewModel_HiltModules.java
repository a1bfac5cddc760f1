/*
 * Registers SpirometrySessionDetailsHomeViewModel with Hilt's view model lookup. BindsModule puts
 * the instance into the HiltViewModelMap keyed by the class's full name, and KeyModule adds that
 * same name to the key set.
 */
package com.callefen.spirometrylib.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SpirometrySessionDetailsHomeViewModel_HiltModules {
  private SpirometrySessionDetailsHomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key is the same text that KeyModule.provide() returns, and the two are paired by
     * that text, so renaming or moving the class means changing both.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometrylib.details.SpirometrySessionDetailsHomeViewModel")
    public abstract ViewModel binds(SpirometrySessionDetailsHomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometrylib.details.SpirometrySessionDetailsHomeViewModel";
    }
  }
}
