/*
 * Registers NotesViewModel with Hilt's view model lookup. BindsModule puts it into a ViewModel map
 * under its class-name key, and KeyModule adds the same string to the key set.
 */
package com.callefen.spirometrylib.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotesViewModel_HiltModules {
  private NotesViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometrylib.ui.NotesViewModel")
    public abstract ViewModel binds(NotesViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometrylib.ui.NotesViewModel";
    }
  }
}
