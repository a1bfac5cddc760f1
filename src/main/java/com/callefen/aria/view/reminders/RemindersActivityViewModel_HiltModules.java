/*
 * Registers RemindersActivityViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule adds the view model to a String-keyed ViewModel map, and KeyModule adds the same
 * class name string to a key set. The two strings must remain identical.
 */
package com.callefen.aria.view.reminders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RemindersActivityViewModel_HiltModules {
  /**
   * The private constructor keeps this grouping class from being instantiated.
   */
  private RemindersActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.aria.view.reminders.RemindersActivityViewModel")
    public abstract ViewModel binds(RemindersActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.aria.view.reminders.RemindersActivityViewModel";
    }
  }
}
