/*
 * Registers RewardNextViewModel with Hilt's view model lookup. BindsModule maps the instance, as a
 * ViewModel, under its fully qualified class name, and KeyModule adds that same name to a key set.
 * The two literals must stay equal for both entries to refer to this view model.
 */
package com.callefen.reward.action.next;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RewardNextViewModel_HiltModules {
  private RewardNextViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.reward.action.next.RewardNextViewModel")
    public abstract ViewModel binds(RewardNextViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds one entry to the key set; the entry matches the map key above.
     */
    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.reward.action.next.RewardNextViewModel";
    }
  }
}
