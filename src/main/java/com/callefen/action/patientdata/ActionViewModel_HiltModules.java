/*
 * Registers ActionViewModel with Hilt's view model map in two parts: BindsModule puts the instance
 * into the map under its fully qualified class name, and KeyModule adds the same string to the key
 * set. The two string literals must stay identical so the key set and the map agree on which view
 * model the key names.
 */
package com.callefen.action.patientdata;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ActionViewModel_HiltModules {
  private ActionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.action.patientdata.ActionViewModel")
    public abstract ViewModel binds(ActionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.action.patientdata.ActionViewModel";
    }
  }
}
