/*
 * Registers one view model with Hilt's view model map. BindsModule puts the instance into a map of
 * ViewModel bindings under a string key, and KeyModule adds the same string to a key set. The two
 * strings are kept identical so that the set entry and the map entry name the same class.
 */
package com.callefen.aria.view.account.create.fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateAccountValidatePhoneViewModel_HiltModules {
  /**
   * The private constructor means this class only groups the two nested modules and is never
   * instantiated.
   */
  private CreateAccountValidatePhoneViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.account.create.fragments.CreateAccountValidatePhoneViewModel")
    public abstract ViewModel binds(CreateAccountValidatePhoneViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.view.account.create.fragments.CreateAccountValidatePhoneViewModel";
    }
  }
}
