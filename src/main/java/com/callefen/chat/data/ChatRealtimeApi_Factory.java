/*
 * Produces ChatRealtimeApi instances from a krossbow WebSocketClient, the chat module's
 * ChatDependencies and a NetworkStatus. The three providers are kept as final fields and resolved
 * only inside get(), which passes the results in constructor order to newInstance; create is the
 * static entry point that builds the factory from those providers.
 */
package com.callefen.chat.data;

import com.callefen.chat.ChatDependencies;
import com.callefen.common.util.NetworkStatus;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.hildan.krossbow.websocket.WebSocketClient;

public final class ChatRealtimeApi_Factory implements Factory<ChatRealtimeApi> {
  private final Provider<WebSocketClient> wsClientProvider;

  private final Provider<ChatDependencies> dependenciesProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  public ChatRealtimeApi_Factory(Provider<WebSocketClient> wsClientProvider,
      Provider<ChatDependencies> dependenciesProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    this.wsClientProvider = wsClientProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.networkStatusProvider = networkStatusProvider;
  }

  /**
   * No caching happens here, so each call constructs a separate ChatRealtimeApi around whatever
   * WebSocketClient its provider returns.
   */
  @Override
  public ChatRealtimeApi get() {
    return newInstance(wsClientProvider.get(), dependenciesProvider.get(), networkStatusProvider.get());
  }

  public static ChatRealtimeApi_Factory create(Provider<WebSocketClient> wsClientProvider,
      Provider<ChatDependencies> dependenciesProvider,
      Provider<NetworkStatus> networkStatusProvider) {
    return new ChatRealtimeApi_Factory(wsClientProvider, dependenciesProvider, networkStatusProvider);
  }

  public static ChatRealtimeApi newInstance(WebSocketClient wsClient,
      ChatDependencies dependencies, NetworkStatus networkStatus) {
    return new ChatRealtimeApi(wsClient, dependencies, networkStatus);
  }
}
