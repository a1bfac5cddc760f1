/*
 * Registers ChatViewModel with Hilt's view model lookup: KeyModule adds its class name to the key
 * set, and BindsModule maps that same string to the ChatViewModel binding.
 */
package com.callefen.chat.chatui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChatViewModel_HiltModules {
  private ChatViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoSet
    public static String provide() {
      return "com.callefen.chat.chatui.ChatViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the string returned by KeyModule.provide exactly, or the key set and
     * the binding map fall out of step.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @StringKey("com.callefen.chat.chatui.ChatViewModel")
    public abstract ViewModel binds(ChatViewModel vm);
  }
}
