package com.callefen.chat.data

import com.callefen.common.util.CoroutineModule

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

class ChatPushMessageReceiver @Inject constructor(
    @CoroutineModule.IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val chatDataSource: ChatDataSource,
    private val chatRealtimeApi: ChatRealtimeApi
) {
    private val loadingScope = CoroutineScope(ioDispatcher)

    fun isChatMessage(link: String): Boolean {
        return link.contains(chatDeepLinkAction, true)
    }

    /**
     * Handles a chat push link. When the realtime chat is already subscribed nothing is updated;
     * otherwise the unread count is stored and the initial messages are loaded in the background.
     *
     * @return true only if the realtime chat is already subscribed, false otherwise.
     */
    suspend fun handle(link: String, numUnread: Int): Boolean =
        if (chatDataSource.chatEnabled() && isChatMessage(link)) {
            if (chatRealtimeApi.subscribed) {
                Timber.d("no need to update")
                true
            } else {
                Timber.d("chat push message received unread $numUnread")
                chatDataSource.setMessageCount(numUnread)
                // This is not awaited, so handle returns false before loading finishes.
                loadingScope.launch {
                    // The scope has a plain Job, so an uncaught failure here would cancel it and
                    // block later loads.
                    try {
                        chatDataSource.getInitialMessages()
                    } catch (ex: Exception) {
                        Timber.w(ex, "Failed to get initial messages")
                    }
                }
                false
            }
        } else {
            false
        }

    companion object {
        const val chatDeepLinkAction: String = "chat"
    }
}
