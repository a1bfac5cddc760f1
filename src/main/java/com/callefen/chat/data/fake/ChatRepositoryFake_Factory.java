/*
 * Builds ChatRepositoryFake instances for Dagger. get() pulls a CoroutineDispatcher from the held
 * provider and hands it to newInstance, which calls the constructor.
 */
package com.callefen.chat.data.fake;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChatRepositoryFake_Factory implements Factory<ChatRepositoryFake> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ChatRepositoryFake_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChatRepositoryFake get() {
    // Each get() asks the provider again and constructs a fresh repository, because this factory
    // caches no instance.
    return newInstance(dispatcherProvider.get());
  }

  public static ChatRepositoryFake_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ChatRepositoryFake_Factory(dispatcherProvider);
  }

  public static ChatRepositoryFake newInstance(CoroutineDispatcher dispatcher) {
    return new ChatRepositoryFake(dispatcher);
  }
}
