/*
 * Picks which ChatDataSource the Dagger graph supplies as a singleton. When the fake-chat flag is
 * set, it builds a fake that needs only the IO dispatcher; otherwise it builds the real repository
 * from the dispatcher, the API and the app-start repository.
 */
package com.callefen.chat.di

import com.callefen.chat.data.ChatApi
import com.callefen.chat.data.ChatDataSource
import com.callefen.chat.data.ChatRepository
import com.callefen.chat.data.fake.ChatRepositoryFake
import com.callefen.chat.model.ChatFeatureFlag
import com.callefen.common.util.CoroutineModule
import com.callefen.start.appstart.AppStartRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

@Module
class ChatAppModule {
    @Provides
    @Singleton
    fun provideChat(
        @CoroutineModule.IoDispatcher
        dispatcher: CoroutineDispatcher,
        chatApi: ChatApi,
        startApi: AppStartRepository,
    ): ChatDataSource =
        if (ChatFeatureFlag.fakeChat) {
            // The flag is read only when this singleton is first built, so a later change applies
            // only to a newly created graph.
            ChatRepositoryFake(
                dispatcher = dispatcher,
            )
        } else {
            ChatRepository(
                dispatcher = dispatcher,
                chatApi = chatApi,
                start = startApi,
            )
        }
}
