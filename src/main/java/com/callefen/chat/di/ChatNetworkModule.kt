/*
 * Supplies one shared WebSocketClient for STOMP chat connections, using Krossbow's OkHttp adapter
 * so sockets reuse the injected OkHttpClient.
 */
package com.callefen.chat.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import org.hildan.krossbow.websocket.WebSocketClient
import org.hildan.krossbow.websocket.okhttp.OkHttpWebSocketClient

@Module
class ChatNetworkModule {
    @Provides
    @Singleton
    fun provideStompWs(okHttpClient: OkHttpClient): WebSocketClient {
        return OkHttpWebSocketClient(okHttpClient)
    }
}
