/*
 * Caches chat messages in a MessageSorter and publishes snapshots through a StateFlow after server
 * fetches, sends and local changes. Server fetches run on the injected IO dispatcher. Paging uses
 * the server date of the earliest or latest cached message as its cursor, so getMessages falls
 * back to getInitialMessages when the cache is empty. The publish helpers recompute the
 * new-message count as the number of unread messages not sent by the user. clearIfThereAreNew and
 * logout reset both the sorter and the published result.
 */
package com.callefen.chat.data

import com.callefen.chat.data.entity.ChatMessageEntity
import com.callefen.chat.data.entity.ChatMessageMapper
import com.callefen.chat.model.ChatFeatureFlag
import com.callefen.chat.model.Message
import com.callefen.chat.model.MessageDestinationEntity
import com.callefen.chat.model.ReadMessagesEntity
import com.callefen.common.util.CoroutineModule
import com.callefen.start.appstart.AppStartRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Keeps a cache of messages.  This class is where server requests
 * happen.
 */
@Singleton
class ChatRepository @Inject constructor(
  @CoroutineModule.IoDispatcher private val dispatcher: CoroutineDispatcher,
  private val chatApi: ChatApi,
  private val start: AppStartRepository,
  private val sorter: MessageSorter = MessageSorter()
) : ChatDataSource
{
  // Observers only see values assigned here, so changes to the sorter stay invisible until one of
  // the publish helpers runs.
  private val messagesPublisher = MutableStateFlow(ChatDataSource.MessagesResult())
  override val observeMessages: StateFlow<ChatDataSource.MessagesResult> = messagesPublisher
  override suspend fun getEarlierMessages() {
    withContext(dispatcher) {
      // With an empty cache there is no date to page back from, so no request is made.
      val earlierDate = sorter.earliest() ?: return@withContext
      Timber.d("earlier than = ${earlierDate.dateFromServer}")
      val list = chatApi.getMessagesBefore(earlierDate.dateFromServer, MESSAGE_REQUEST_SIZE)
      // A null response leaves the published result untouched; otherwise allMessagesRetrieved is
      // recomputed from hasFirstOrNone.
      if (list != null) addAndPublishMessagesFromResult(list)
    }
  }

  override suspend fun getUnreadMessageCount(): Int {
    return withContext(dispatcher) {
      chatApi.getNewMessages().numOfUnreadMessage
    }
  }
  // This count lasts only until the next publish, which replaces it with numNew.
  // clearIfThereAreNew compares the two.
  override fun setMessageCount(count: Int) {
    Timber.d("chat set message ct: $count")
    messagesPublisher.value = messagesPublisher.value.copy(newMessages = count)
  }


  fun getTheirUnreadMessages(): List<Message> {
    return sorter.getUnreadMessages().filter { !it.myMessage }
  }

  override suspend fun markMessagesAsUnread() {
    // The server is told everything up to the latest cached date is read. Locally only other
    // people's unread messages are flipped, so numNew drops to zero on the publish below.
    val lastMessage = sorter.latest() ?: return
    Timber.d("read messages since: ${lastMessage.dateFromServer}")
    withContext(dispatcher) {
      val modMessagesSent = ReadMessagesEntity(lastMessage.dateFromServer)
      // Send as read to the server.
      chatApi.readMessages(modMessagesSent)
      // Mark them all as read locally.
      val modded = sorter.modifyMessages({ !it.myMessage && !it.isRead }) { message ->
        message.copy(isRead = true)
      }
      modded.forEach {
        Timber.d("marked as read $it")
      }
      publishMessages()
    }
  }

  override suspend fun getInitialMessages() {
    withContext(dispatcher) {
      sorter.clear()
      val messagesInitialMessages = chatApi.getMessagesInitialMessages(MESSAGE_REQUEST_SIZE)
      addAndPublishMessagesFromResult(messagesInitialMessages)
    }
  }

  /**
   * Clear all messages if there are new ones.
   */
  override fun clearIfThereAreNew(): Boolean {
    // For example, after setMessageCount(3) with two of their messages unread, 3 differs from 2,
    // so the cache is cleared and true is returned. A null or empty list also forces this.
    val shouldRefresh = messagesPublisher.value.messages.isNullOrEmpty() ||
      messagesPublisher.value.newMessages != numNew
    if (shouldRefresh) {
      sorter.clear()
      messagesPublisher.value = ChatDataSource.MessagesResult()
    }
    return shouldRefresh
  }

  override suspend fun getMessages() {
    withContext(dispatcher) {
      // An empty cache has no latest date, so a full initial load replaces the incremental fetch.
      if (sorter.allMessages.isEmpty()) {
        getInitialMessages()
        return@withContext
      }
      val lastDate = sorter.latest() ?: return@withContext
      Timber.d("lastDate = ${lastDate.dateFromServer}")
      val list = chatApi.getMessagesSince(lastDate.dateFromServer, MESSAGE_REQUEST_SIZE)
      if (list != null) {
        // Unlike the initial and earlier loads, this publish keeps the previous
        // allMessagesRetrieved value.
        addMessages(list)
        publishMessages()
      }
    }
  }

  override suspend fun sendMessage(message: String, profile: String) {
    // This runs on the caller's context, not the IO dispatcher. The server's returned message is
    // mapped with the given profile before caching.
    val sent = chatApi.sendMessage(MessageDestinationEntity(message))
    sorter.addMessages(listOf(ChatMessageMapper.map(sent, profile)))
    publishMessages()
  }

  override fun addMessage(message: Message) {
    val toAdd = if (message.myMessage && sorter.allMessages.isEmpty()) {
      // mark this as first message
      message.copy(first = true)
    } else {
      message
    }
    sorter.addMessages(listOf(toAdd))
    publishMessages()
  }

  private fun addAndPublishMessagesFromResult(messages: List<ChatMessageEntity>) {
    addMessages(messages)
    val size = sorter.allMessages.size
    val last = sorter.latest()
    val hasFirst = sorter.hasFirstOrNone()
    Timber.d("publish messages size=$size last=$last first: $hasFirst")
    // A fresh result rather than a copy, so any count set through setMessageCount is discarded.
    messagesPublisher.value = ChatDataSource.MessagesResult(
      messages = sorter.allMessages.toMutableList(),
      allMessagesRetrieved = sorter.hasFirstOrNone(),
      newMessages = numNew
    )
  }

  private fun addMessages(messages: List<ChatMessageEntity>) {
    // Callers still publish after an empty result, so observers get a fresh snapshot anyway.
    if (messages.isEmpty()) {
      Timber.d("no messages")
      return
    }
    val mapped = ChatMessageMapper.map(messages)
    sorter.addMessages(mapped)
  }

  private fun publishMessages() {
    Timber.d("publish messages size=${sorter.allMessages.size} last=${sorter.latest()}")
    // toMutableList hands observers a new list rather than the sorter's own.
    messagesPublisher.value = messagesPublisher.value.copy(
      messages = sorter.allMessages.toMutableList(),
      newMessages = numNew
    )
  }

  // Recomputed on every read from the sorter's current unread messages.
  private val numNew: Int
    get() {
      return getTheirUnreadMessages().size
    }

  override fun logout() {
    sorter.clear()
    messagesPublisher.value = ChatDataSource.MessagesResult()
  }

  override fun chatEnabled(): Boolean {
    // Either the local flag or the app-start features enable chat.
    return ChatFeatureFlag.chatEnabled || start.getFeatures().enableInAppChat
  }

  companion object {
    const val MESSAGE_REQUEST_SIZE = 100
  }
}
