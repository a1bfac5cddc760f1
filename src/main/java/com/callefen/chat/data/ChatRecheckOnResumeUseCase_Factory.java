/*
 * Builds ChatRecheckOnResumeUseCase objects from four dependencies: an I/O dispatcher, an
 * ApplicationEventPublisher, a ChatDataSource and a ChatRealtimeApi. The factory stores one
 * provider per dependency, get() resolves all four at call time and forwards them to newInstance,
 * and newInstance invokes the constructor with the same argument order. create is a static
 * alternative to the public constructor that takes the same four providers.
 */
package com.callefen.chat.data;

import com.callefen.common.util.system.ApplicationEventPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ChatRecheckOnResumeUseCase_Factory implements Factory<ChatRecheckOnResumeUseCase> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ApplicationEventPublisher> applicationEventPublisherProvider;

  private final Provider<ChatDataSource> chatDataSourceProvider;

  private final Provider<ChatRealtimeApi> chatRealtimeApiProvider;

  public ChatRecheckOnResumeUseCase_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ApplicationEventPublisher> applicationEventPublisherProvider,
      Provider<ChatDataSource> chatDataSourceProvider,
      Provider<ChatRealtimeApi> chatRealtimeApiProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.applicationEventPublisherProvider = applicationEventPublisherProvider;
    this.chatDataSourceProvider = chatDataSourceProvider;
    this.chatRealtimeApiProvider = chatRealtimeApiProvider;
  }

  /**
   * Providers are queried left to right on each call, so an exception from the publisher provider
   * stops the data source and realtime API providers from being asked, and no use case is
   * returned.
   */
  @Override
  public ChatRecheckOnResumeUseCase get() {
    return newInstance(ioDispatcherProvider.get(), applicationEventPublisherProvider.get(), chatDataSourceProvider.get(), chatRealtimeApiProvider.get());
  }

  public static ChatRecheckOnResumeUseCase_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ApplicationEventPublisher> applicationEventPublisherProvider,
      Provider<ChatDataSource> chatDataSourceProvider,
      Provider<ChatRealtimeApi> chatRealtimeApiProvider) {
    return new ChatRecheckOnResumeUseCase_Factory(ioDispatcherProvider, applicationEventPublisherProvider, chatDataSourceProvider, chatRealtimeApiProvider);
  }

  public static ChatRecheckOnResumeUseCase newInstance(CoroutineDispatcher ioDispatcher,
      ApplicationEventPublisher applicationEventPublisher, ChatDataSource chatDataSource,
      ChatRealtimeApi chatRealtimeApi) {
    return new ChatRecheckOnResumeUseCase(ioDispatcher, applicationEventPublisher, chatDataSource, chatRealtimeApi);
  }
}
