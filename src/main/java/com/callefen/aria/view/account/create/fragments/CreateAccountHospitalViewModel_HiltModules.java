/*
 * Registers CreateAccountHospitalViewModel with Hilt's ViewModel lookup through two modules. One
 * module adds the ViewModel instance to the map of ViewModels. The other adds its name to the key
 * set. Both modules use the same class-name string.
 */
package com.callefen.aria.view.account.create.fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateAccountHospitalViewModel_HiltModules {
  private CreateAccountHospitalViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the bound ViewModel to the map under its full class name; this key must equal the
     * string that KeyModule returns.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.account.create.fragments.CreateAccountHospitalViewModel")
    public abstract ViewModel binds(CreateAccountHospitalViewModel vm);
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
      return "com.callefen.aria.view.account.create.fragments.CreateAccountHospitalViewModel";
    }
  }
}
