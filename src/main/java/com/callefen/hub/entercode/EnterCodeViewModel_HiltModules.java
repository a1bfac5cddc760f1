/*
 * Registers EnterCodeViewModel with Hilt's view-model lookup. KeyModule contributes the class name
 * to the key set, and BindsModule puts the view model into the ViewModel map under that same name.
 * Both literals have to change together if the class is moved or renamed.
 */
package com.callefen.hub.entercode;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EnterCodeViewModel_HiltModules {
  private EnterCodeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.hub.entercode.EnterCodeViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.hub.entercode.EnterCodeViewModel")
    public abstract ViewModel binds(EnterCodeViewModel vm);
  }
}
