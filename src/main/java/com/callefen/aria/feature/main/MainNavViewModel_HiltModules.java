/*
 * Registers MainNavViewModel with Hilt: BindsModule puts it into the ViewModel map under its fully
 * qualified class name, and KeyModule adds that same name to the key set.
 */
package com.callefen.aria.feature.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainNavViewModel_HiltModules {
  private MainNavViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.feature.main.MainNavViewModel")
    public abstract ViewModel binds(MainNavViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned string must stay identical to the StringKey on BindsModule.binds, or the key
     * set and the map will disagree.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.feature.main.MainNavViewModel";
    }
  }
}
