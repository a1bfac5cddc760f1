/*
 * Registers CreateAccountCustomConsentViewModel for Hilt's view model lookup. BindsModule maps its
 * full class-name key to the view model typed as ViewModel. KeyModule adds the same name to the
 * key set the lookup uses.
 */
package com.callefen.aria.view.account.create.fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateAccountCustomConsentViewModel_HiltModules {
  private CreateAccountCustomConsentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.account.create.fragments.CreateAccountCustomConsentViewModel")
    public abstract ViewModel binds(CreateAccountCustomConsentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey declared in BindsModule above.
      return "com.callefen.aria.view.account.create.fragments.CreateAccountCustomConsentViewModel";
    }
  }
}
