/*
 * Puts CreateAccountNameViewModel into Hilt's ViewModel registry. BindsModule maps its class name
 * to the instance, and KeyModule adds the same name to the set of known keys.
 */
package com.callefen.aria.view.account.create.fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateAccountNameViewModel_HiltModules {
  private CreateAccountNameViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key string must match both the one KeyModule returns and the ViewModel's full class
     * name; a mismatch would keep the map entry and the key from pairing up.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.account.create.fragments.CreateAccountNameViewModel")
    public abstract ViewModel binds(CreateAccountNameViewModel vm);
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.view.account.create.fragments.CreateAccountNameViewModel";
    }
  }
}
