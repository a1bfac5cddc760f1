/*
 * Supplies ChatApi to Dagger. get() takes a Retrofit from the provider at call time and passes it,
 * with the held ChatApiModule, to the static chatApi, which calls module.chatApi.
 */
package com.callefen.chat.di;

import com.callefen.chat.data.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ChatApiModule_ChatApiFactory implements Factory<ChatApi> {
  private final ChatApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ChatApiModule_ChatApiFactory(ChatApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    return chatApi(module, retrofitProvider.get());
  }

  public static ChatApiModule_ChatApiFactory create(ChatApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ChatApiModule_ChatApiFactory(module, retrofitProvider);
  }

  public static ChatApi chatApi(ChatApiModule module, Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a null ChatApi fails
    // here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(module.chatApi(retrofit));
  }
}
