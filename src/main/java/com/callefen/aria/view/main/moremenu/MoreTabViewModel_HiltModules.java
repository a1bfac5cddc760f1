/*
 * Registers MoreTabViewModel with Hilt's view-model lookup in two halves. BindsModule puts the
 * instance into the view-model map, keyed by its fully qualified class name. KeyModule adds that
 * same name to the key set.
 */
package com.callefen.aria.view.main.moremenu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MoreTabViewModel_HiltModules {
  private MoreTabViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.main.moremenu.MoreTabViewModel")
    public abstract ViewModel binds(MoreTabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This must match the StringKey on binds exactly, or the map entry and the key-set entry no
      // longer pair up.
      return "com.callefen.aria.view.main.moremenu.MoreTabViewModel";
    }
  }
}
