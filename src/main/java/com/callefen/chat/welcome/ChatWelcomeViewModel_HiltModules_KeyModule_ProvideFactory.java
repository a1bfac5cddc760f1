/*
 * Exposes the view model's key string from KeyModule.provide as a Dagger Factory. The factory has
 * no state, so create always returns one shared instance held in InstanceHolder, and provide
 * rejects a null key.
 */
package com.callefen.chat.welcome;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatWelcomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChatWelcomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChatWelcomeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChatWelcomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChatWelcomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
