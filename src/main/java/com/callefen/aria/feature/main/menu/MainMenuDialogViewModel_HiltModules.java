/*
 * Registers MainMenuDialogViewModel with Hilt through two modules: BindsModule maps the class name
 * to the view model as a ViewModel, and KeyModule contributes the same name to the key set.
 */
package com.callefen.aria.feature.main.menu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainMenuDialogViewModel_HiltModules {
  private MainMenuDialogViewModel_HiltModules() {
  }

  /**
   * The private constructor stops other code from creating this module class; Dagger works from
   * its annotated method.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.feature.main.menu.MainMenuDialogViewModel")
    public abstract ViewModel binds(MainMenuDialogViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.feature.main.menu.MainMenuDialogViewModel";
    }
  }
}
