/*
 * Supplies the ChatDataSource binding. It fetches a CoroutineDispatcher, a ChatApi and an
 * AppStartRepository from their providers and passes them, with the held ChatAppModule instance,
 * to module.provideChat. The static provideChat carries that call, so get() and direct callers
 * share one path, and it rejects a null return.
 */
package com.callefen.chat.di;

import com.callefen.chat.data.ChatApi;
import com.callefen.chat.data.ChatDataSource;
import com.callefen.start.appstart.AppStartRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChatAppModule_ProvideChatFactory implements Factory<ChatDataSource> {
  private final ChatAppModule module;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<ChatApi> chatApiProvider;

  private final Provider<AppStartRepository> startApiProvider;

  public ChatAppModule_ProvideChatFactory(ChatAppModule module,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<ChatApi> chatApiProvider,
      Provider<AppStartRepository> startApiProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
    this.chatApiProvider = chatApiProvider;
    this.startApiProvider = startApiProvider;
  }

  @Override
  public ChatDataSource get() {
    // Each time get() runs, the providers are resolved in argument order: dispatcher, then chat
    // API, then app-start repository. A provider that throws aborts the call before the module is
    // reached.
    return provideChat(module, dispatcherProvider.get(), chatApiProvider.get(), startApiProvider.get());
  }

  public static ChatAppModule_ProvideChatFactory create(ChatAppModule module,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<ChatApi> chatApiProvider,
      Provider<AppStartRepository> startApiProvider) {
    return new ChatAppModule_ProvideChatFactory(module, dispatcherProvider, chatApiProvider, startApiProvider);
  }

  public static ChatDataSource provideChat(ChatAppModule module, CoroutineDispatcher dispatcher,
      ChatApi chatApi, AppStartRepository appStartRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideChat(dispatcher, chatApi, appStartRepository));
  }
}
