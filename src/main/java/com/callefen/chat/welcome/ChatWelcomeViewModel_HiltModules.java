/*
 * Registers ChatWelcomeViewModel with Hilt through two Dagger modules. BindsModule maps the view
 * model under a string key, and KeyModule adds that key to the HiltViewModelMap key set.
 */
package com.callefen.chat.welcome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChatWelcomeViewModel_HiltModules {
  private ChatWelcomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.chat.welcome.ChatWelcomeViewModel")
    public abstract ViewModel binds(ChatWelcomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      // This string must equal the StringKey on binds exactly, or the map entry and the key set
      // would disagree.
      return "com.callefen.chat.welcome.ChatWelcomeViewModel";
    }
  }
}
