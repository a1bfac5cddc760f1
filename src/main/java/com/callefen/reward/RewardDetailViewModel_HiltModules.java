/*
 * Registers RewardDetailViewModel with Hilt's view model lookup. BindsModule maps an injected
 * instance under the class's fully qualified name, and KeyModule adds that same name to the key
 * set.
 */
package com.callefen.reward;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RewardDetailViewModel_HiltModules {
  private RewardDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.reward.RewardDetailViewModel")
    public abstract ViewModel binds(RewardDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.reward.RewardDetailViewModel";
    }
  }
}
