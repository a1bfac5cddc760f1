/*
 * Registers TimeLineTabViewModel with Hilt's view-model lookup. BindsModule binds the view model
 * as a ViewModel into a map under its fully qualified class name. KeyModule contributes that same
 * name to a key set. The two string literals must match, or the key set would name an entry the
 * map does not hold.
 */
package com.callefen.aria.feature.timeline;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TimeLineTabViewModel_HiltModules {
  private TimeLineTabViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.feature.timeline.TimeLineTabViewModel")
    public abstract ViewModel binds(TimeLineTabViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.feature.timeline.TimeLineTabViewModel";
    }
  }
}
