/*
 * Registers AccountViewModel with Hilt's view model lookup in two parts: BindsModule puts the view
 * model into a string-keyed map of ViewModel, and KeyModule adds the same string to a key set.
 */
package com.callefen.aria.feature.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AccountViewModel_HiltModules {
  private AccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.feature.account.AccountViewModel")
    public abstract ViewModel binds(AccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This string and the @StringKey on BindsModule.binds are the same class name, so renaming
      // or moving AccountViewModel means changing both.
      return "com.callefen.aria.feature.account.AccountViewModel";
    }
  }
}
