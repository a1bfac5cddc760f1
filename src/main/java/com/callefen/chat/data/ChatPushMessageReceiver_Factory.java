/*
 * Supplies ChatPushMessageReceiver instances by resolving an I/O dispatcher, a ChatDataSource and
 * a ChatRealtimeApi from providers and passing them to the receiver's constructor. create builds
 * the factory from the three providers, get() resolves them in that order each time it is called,
 * and newInstance constructs the receiver directly from values the caller already has.
 */
package com.callefen.chat.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChatPushMessageReceiver_Factory implements Factory<ChatPushMessageReceiver> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ChatDataSource> chatDataSourceProvider;

  private final Provider<ChatRealtimeApi> chatRealtimeApiProvider;

  public ChatPushMessageReceiver_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ChatDataSource> chatDataSourceProvider,
      Provider<ChatRealtimeApi> chatRealtimeApiProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.chatDataSourceProvider = chatDataSourceProvider;
    this.chatRealtimeApiProvider = chatRealtimeApiProvider;
  }

  /**
   * A new receiver is created on every call; whether the data source and realtime API are shared
   * between receivers depends on how their providers are scoped.
   */
  @Override
  public ChatPushMessageReceiver get() {
    return newInstance(ioDispatcherProvider.get(), chatDataSourceProvider.get(), chatRealtimeApiProvider.get());
  }

  public static ChatPushMessageReceiver_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ChatDataSource> chatDataSourceProvider,
      Provider<ChatRealtimeApi> chatRealtimeApiProvider) {
    return new ChatPushMessageReceiver_Factory(ioDispatcherProvider, chatDataSourceProvider, chatRealtimeApiProvider);
  }

  public static ChatPushMessageReceiver newInstance(CoroutineDispatcher ioDispatcher,
      ChatDataSource chatDataSource, ChatRealtimeApi chatRealtimeApi) {
    return new ChatPushMessageReceiver(ioDispatcher, chatDataSource, chatRealtimeApi);
  }
}
