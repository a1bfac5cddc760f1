/*
 * Adds LoginViewModel to Hilt's view model map. BindsModule binds the instance as a ViewModel
 * under its fully qualified class name, and KeyModule puts that same name into the key set.
 */
package com.callefen.aria.view.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey in BindsModule, since both entries refer to the view model by
      // this exact string.
      return "com.callefen.aria.view.login.LoginViewModel";
    }
  }
}
