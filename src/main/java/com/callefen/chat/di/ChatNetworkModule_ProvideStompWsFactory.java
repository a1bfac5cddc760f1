/*
 * Supplies the Krossbow WebSocketClient binding. Each get() draws an OkHttpClient from its
 * provider and passes it to the held ChatNetworkModule's provideStompWs. The static provideStompWs
 * holds that call, so it can also be used without a factory instance.
 */
package com.callefen.chat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.hildan.krossbow.websocket.WebSocketClient;

public final class ChatNetworkModule_ProvideStompWsFactory implements Factory<WebSocketClient> {
  private final ChatNetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ChatNetworkModule_ProvideStompWsFactory(ChatNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public WebSocketClient get() {
    return provideStompWs(module, okHttpClientProvider.get());
  }

  public static ChatNetworkModule_ProvideStompWsFactory create(ChatNetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ChatNetworkModule_ProvideStompWsFactory(module, okHttpClientProvider);
  }

  public static WebSocketClient provideStompWs(ChatNetworkModule module, OkHttpClient okHttp) {
    // A null client from the module makes checkNotNullFromProvides throw immediately.
    return Preconditions.checkNotNullFromProvides(module.provideStompWs(okHttp));
  }
}
