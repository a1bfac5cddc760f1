/*
 * Provides one app-wide ChatApi, created by the injected Retrofit instance from the interface.
 */
package com.callefen.chat.di

import com.callefen.chat.data.ChatApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ChatApiModule {

    @Provides
    @Singleton
    fun chatApi(retrofit: Retrofit) = retrofit.create(ChatApi::class.java)

}
