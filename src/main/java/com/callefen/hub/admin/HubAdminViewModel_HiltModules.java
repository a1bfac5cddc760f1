/*
 * Registers HubAdminViewModel with Hilt's view-model lookup. KeyModule adds the class name to the
 * key set, and BindsModule maps that same name to the view model as a ViewModel. Both strings are
 * the fully qualified class name and must change together.
 */
package com.callefen.hub.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HubAdminViewModel_HiltModules {
  private HubAdminViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.hub.admin.HubAdminViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.hub.admin.HubAdminViewModel")
    public abstract ViewModel binds(HubAdminViewModel vm);
  }
}
