/*
 * Creates LoadMoreUseCase objects from a single ChatDataSource provider: get() resolves the data
 * source at call time and hands it to newInstance, which calls the constructor, so every get()
 * yields a new use case.
 */
package com.callefen.chat.chatui;

import com.callefen.chat.data.ChatDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadMoreUseCase_Factory implements Factory<LoadMoreUseCase> {
  private final Provider<ChatDataSource> chatDataSourceProvider;

  public LoadMoreUseCase_Factory(Provider<ChatDataSource> chatDataSourceProvider) {
    this.chatDataSourceProvider = chatDataSourceProvider;
  }

  @Override
  public LoadMoreUseCase get() {
    return newInstance(chatDataSourceProvider.get());
  }

  public static LoadMoreUseCase_Factory create(Provider<ChatDataSource> chatDataSourceProvider) {
    return new LoadMoreUseCase_Factory(chatDataSourceProvider);
  }

  public static LoadMoreUseCase newInstance(ChatDataSource chatDataSource) {
    return new LoadMoreUseCase(chatDataSource);
  }
}
