/*
 * Creates ChatFirstTimeRepository objects for Dagger. Each get() reads an Android Context from the
 * provider and passes it to the constructor through newInstance.
 */
package com.callefen.chat.welcome;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatFirstTimeRepository_Factory implements Factory<ChatFirstTimeRepository> {
  private final Provider<Context> contextProvider;

  public ChatFirstTimeRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatFirstTimeRepository get() {
    return newInstance(contextProvider.get());
  }

  /**
   * create only wraps the provider, and no Context is read until get() is called.
   */
  public static ChatFirstTimeRepository_Factory create(Provider<Context> contextProvider) {
    return new ChatFirstTimeRepository_Factory(contextProvider);
  }

  public static ChatFirstTimeRepository newInstance(Context context) {
    return new ChatFirstTimeRepository(context);
  }
}
