/*
 * Hooks RemoveSessionViewModel into Hilt's view model map. BindsModule binds the instance under
 * the class's fully qualified name, and KeyModule contributes that same name to the key set.
 */
package com.callefen.spirometrylib.details.remove;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RemoveSessionViewModel_HiltModules {
  private RemoveSessionViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the string in KeyModule.provide() are the same text and must be changed
     * together if the class is renamed or moved.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometrylib.details.remove.RemoveSessionViewModel")
    public abstract ViewModel binds(RemoveSessionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.spirometrylib.details.remove.RemoveSessionViewModel";
    }
  }
}
