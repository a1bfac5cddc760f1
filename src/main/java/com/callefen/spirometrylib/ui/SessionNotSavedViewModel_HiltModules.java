/*
 * Registers SessionNotSavedViewModel with Hilt. BindsModule binds it as a ViewModel into the
 * @HiltViewModelMap map under its fully qualified class name, and KeyModule adds that same name to
 * the key set.
 */
package com.callefen.spirometrylib.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SessionNotSavedViewModel_HiltModules {
  private SessionNotSavedViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometrylib.ui.SessionNotSavedViewModel")
    public abstract ViewModel binds(SessionNotSavedViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometrylib.ui.SessionNotSavedViewModel";
    }
  }
}
