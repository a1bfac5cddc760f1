/*
 * Registers MyProfileActivityViewModel for Hilt's view-model lookup. BindsModule places the
 * instance into the view-model map, keyed by its fully qualified class name. KeyModule adds that
 * name to the key set that pairs with the map.
 */
package com.callefen.aria.view.profile.myprofile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyProfileActivityViewModel_HiltModules {
  private MyProfileActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.profile.myprofile.MyProfileActivityViewModel")
    public abstract ViewModel binds(MyProfileActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This must stay identical to the StringKey on binds, or the key set and the map no longer
      // line up.
      return "com.callefen.aria.view.profile.myprofile.MyProfileActivityViewModel";
    }
  }
}
