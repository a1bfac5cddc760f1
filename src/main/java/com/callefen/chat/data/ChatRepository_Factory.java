/*
 * Creates ChatRepository objects from a coroutine dispatcher, a ChatApi, an AppStartRepository and
 * a MessageSorter. Each dependency sits behind its own provider until get() resolves all four and
 * passes them to newInstance, which calls the ChatRepository constructor; create and newInstance
 * are static, so callers can build either the factory or a repository without an existing factory
 * object.
 */
package com.callefen.chat.data;

import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ChatApi> chatApiProvider;

  private final Provider<AppStartRepository> startProvider;

  private final Provider<MessageSorter> sorterProvider;

  public ChatRepository_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ChatApi> chatApiProvider, Provider<AppStartRepository> startProvider,
      Provider<MessageSorter> sorterProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.chatApiProvider = chatApiProvider;
    this.startProvider = startProvider;
    this.sorterProvider = sorterProvider;
  }

  @Override
  public ChatRepository get() {
    return newInstance(dispatcherProvider.get(), chatApiProvider.get(), startProvider.get(), sorterProvider.get());
  }

  public static ChatRepository_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ChatApi> chatApiProvider, Provider<AppStartRepository> startProvider,
      Provider<MessageSorter> sorterProvider) {
    return new ChatRepository_Factory(dispatcherProvider, chatApiProvider, startProvider, sorterProvider);
  }

  /**
   * Bypasses the providers entirely, so the caller is responsible for passing the four
   * dependencies in constructor order.
   */
  public static ChatRepository newInstance(CoroutineDispatcher dispatcher, ChatApi chatApi,
      AppStartRepository start, MessageSorter sorter) {
    return new ChatRepository(dispatcher, chatApi, start, sorter);
  }
}
