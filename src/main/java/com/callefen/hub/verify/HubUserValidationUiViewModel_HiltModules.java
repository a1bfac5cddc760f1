/*
 * Registers HubUserValidationUiViewModel with Hilt's view-model lookup. KeyModule adds the class
 * name to the key set, and BindsModule binds the view model into the ViewModel map under the
 * identical name. Both strings equal the fully qualified class name, so a rename or move means
 * updating them together.
 */
package com.callefen.hub.verify;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HubUserValidationUiViewModel_HiltModules {
  private HubUserValidationUiViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.hub.verify.HubUserValidationUiViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.hub.verify.HubUserValidationUiViewModel")
    public abstract ViewModel binds(HubUserValidationUiViewModel vm);
  }
}
