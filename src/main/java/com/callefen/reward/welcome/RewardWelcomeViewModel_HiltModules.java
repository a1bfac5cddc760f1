/*
 * Holds the two Hilt modules that register RewardWelcomeViewModel. BindsModule binds it into the
 * view-model map under its fully qualified class name, and KeyModule adds that same name to the
 * key set.
 */
package com.callefen.reward.welcome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RewardWelcomeViewModel_HiltModules {
  private RewardWelcomeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.reward.welcome.RewardWelcomeViewModel")
    public abstract ViewModel binds(RewardWelcomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Has to match the @StringKey on binds() character for character, or the map entry and the
      // key set disagree.
      return "com.callefen.reward.welcome.RewardWelcomeViewModel";
    }
  }
}
