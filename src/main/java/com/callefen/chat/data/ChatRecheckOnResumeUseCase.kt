package com.callefen.chat.data

import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.system.ApplicationEventHandler
import com.callefen.common.util.system.ApplicationEventPublisher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Rechecks the unread chat count when the app returns to the foreground, unless the realtime chat
 * is subscribed and already keeps it current.
 */
@Singleton
class ChatRecheckOnResumeUseCase @Inject constructor(
    @CoroutineModule.IoDispatcher ioDispatcher: CoroutineDispatcher,
    applicationEventPublisher: ApplicationEventPublisher,
    private val chatDataSource: ChatDataSource,
    private val chatRealtimeApi: ChatRealtimeApi,
) {
    private val eventHandler = ApplicationEventHandler(ioDispatcher, applicationEventPublisher, ::recheck)

    init {
        eventHandler.listen("chat")
    }

    internal suspend fun recheck() {
        if (!chatDataSource.chatEnabled() || chatRealtimeApi.subscribed) return
        chatDataSource.setMessageCount(chatDataSource.getUnreadMessageCount())
    }
}
