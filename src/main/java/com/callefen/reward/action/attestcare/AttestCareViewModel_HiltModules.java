/*
 * Registers AttestCareViewModel with Hilt's view model lookup. BindsModule places an injected
 * instance into the map marked HiltViewModelMap under the class's fully qualified name, and
 * KeyModule adds that same name to the key set.
 */
package com.callefen.reward.action.attestcare;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AttestCareViewModel_HiltModules {
  private AttestCareViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.reward.action.attestcare.AttestCareViewModel")
    public abstract ViewModel binds(AttestCareViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.reward.action.attestcare.AttestCareViewModel";
    }
  }
}
