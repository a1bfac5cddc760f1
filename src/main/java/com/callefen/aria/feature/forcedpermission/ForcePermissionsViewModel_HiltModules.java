/*
 * Registers ForcePermissionsViewModel with Hilt's view model lookup through two Dagger modules:
 * one binds the class into a map of ViewModel bindings, the other adds the same key string to a
 * key set.
 */
package com.callefen.aria.feature.forcedpermission;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ForcePermissionsViewModel_HiltModules {
  private ForcePermissionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must match the string returned by KeyModule.provide exactly, since both name
     * the same view model.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.feature.forcedpermission.ForcePermissionsViewModel")
    public abstract ViewModel binds(ForcePermissionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.feature.forcedpermission.ForcePermissionsViewModel";
    }
  }
}
