/*
 * Registers MainViewModel with Hilt's view model map. BindsModule places the instance in a
 * ViewModel map keyed by the class's fully qualified name, and KeyModule adds that identical name
 * to the key set.
 */
package com.callefen.aria.view.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.main.MainViewModel")
    public abstract ViewModel binds(MainViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This string matches the @StringKey in BindsModule, and the two must change together.
      return "com.callefen.aria.view.main.MainViewModel";
    }
  }
}
