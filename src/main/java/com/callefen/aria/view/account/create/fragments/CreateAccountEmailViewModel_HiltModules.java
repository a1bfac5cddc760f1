/*
 * Makes CreateAccountEmailViewModel reachable through Hilt's view model lookup. BindsModule binds
 * the class as a ViewModel under its fully qualified name. KeyModule contributes that same name to
 * the key set.
 */
package com.callefen.aria.view.account.create.fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateAccountEmailViewModel_HiltModules {
  private CreateAccountEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.account.create.fragments.CreateAccountEmailViewModel")
    public abstract ViewModel binds(CreateAccountEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Keep this identical to the StringKey in BindsModule.
      return "com.callefen.aria.view.account.create.fragments.CreateAccountEmailViewModel";
    }
  }
}
