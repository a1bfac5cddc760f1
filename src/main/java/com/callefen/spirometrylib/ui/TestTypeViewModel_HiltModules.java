/*
 * Declares two Dagger modules that register TestTypeViewModel for Hilt's view model lookup, using
 * its fully qualified class name as the key.
 */
package com.callefen.spirometrylib.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Hilt modules that register TestTypeViewModel by its class name key.
 */
public final class TestTypeViewModel_HiltModules {
  private TestTypeViewModel_HiltModules() {
  }

  /**
   * Adds the class name to the Hilt key set of available view models.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // Must equal the StringKey on BindsModule.binds exactly, or the key set and the map would
      // refer to different entries.
      return "com.callefen.spirometrylib.ui.TestTypeViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: Dagger places the injected TestTypeViewModel into the view model map under
     * this key, typed as ViewModel.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.spirometrylib.ui.TestTypeViewModel")
    public abstract ViewModel binds(TestTypeViewModel vm);
  }
}
