/*
 * Registers ManualDataViewModel with Hilt's view-model lookup through two modules, and the private
 * constructors stop anyone from instantiating them.
 */
package com.callefen.action.manual;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ManualDataViewModel_HiltModules {
  private ManualDataViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the view model into the map, keyed by its fully qualified class name; this key must
     * match the string that KeyModule supplies.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.action.manual.ManualDataViewModel")
    public abstract ViewModel binds(ManualDataViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds that same class-name string to the key set, so the map entry and the set entry use
     * identical text.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    @SuppressWarnings("RestrictTo")
    public static String provide() {
      return "com.callefen.action.manual.ManualDataViewModel";
    }
  }
}
