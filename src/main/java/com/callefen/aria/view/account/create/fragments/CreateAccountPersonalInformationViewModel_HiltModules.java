/*
 * Registers CreateAccountPersonalInformationViewModel with Hilt. BindsModule adds the instance to
 * the ViewModel map, keyed by its full class name. KeyModule adds that same name to the key set.
 */
package com.callefen.aria.view.account.create.fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateAccountPersonalInformationViewModel_HiltModules {
  private CreateAccountPersonalInformationViewModel_HiltModules() {
  }

  @dagger.Module
  @SuppressWarnings("ClassNameShadowing")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationViewModel")
    public abstract ViewModel binds(CreateAccountPersonalInformationViewModel vm);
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
      return "com.callefen.aria.view.account.create.fragments.CreateAccountPersonalInformationViewModel";
    }
  }
}
