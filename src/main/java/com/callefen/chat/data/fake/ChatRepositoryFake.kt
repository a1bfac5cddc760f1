/*
 * Serves the chat data source from memory, with no server behind it. A MessageSorter seeded from
 * FakeMessages holds the messages, and every change is pushed to observeMessages as a fresh
 * MessagesResult snapshot. Construction starts a loop on the injected dispatcher that appends a
 * reply every 20 seconds. getEarlierMessages grows the history backwards once, and later calls
 * only republish with allMessagesRetrieved set. Sends, adds and read changes edit the sorter and
 * then republish, and the only API call goes to FakeChatApi, whose reply is ignored.
 */
package com.callefen.chat.data.fake

import com.callefen.chat.data.ChatApi
import com.callefen.chat.data.ChatDataSource
import com.callefen.chat.data.MessageSorter
import com.callefen.chat.model.Message
import com.callefen.chat.model.MessageDestinationEntity
import com.callefen.common.util.CoroutineModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Fake chat repository implementation.
 */
@Singleton
class ChatRepositoryFake @Inject constructor(
    @CoroutineModule.IoDispatcher
    private val dispatcher: CoroutineDispatcher,
) : ChatDataSource {

    companion object {
        /**
         * 20 seconds, which is 20,000 ms, waited after each pass of the poll loop.
         */
        private val POLL_INTERVAL = TimeUnit.SECONDS.toMillis(20)
    }

    // A sorted list with all messages
    private val sorter = MessageSorter()

    /**
     * Becomes true after the first getEarlierMessages call, so the backwards history is generated
     * only once.
     */
    var loaded = false

    /**
     * Runs the poll loop on the injected dispatcher.
     */
    val scope = CoroutineScope(dispatcher)

    /**
     * Built here rather than injected; only sendMessage uses it.
     */
    private val fakeChatApi: ChatApi = FakeChatApi()

    private var pollJob: Job = Job()

    /**
     * Holds the default MessagesResult until the poll loop's first pass publishes the sorter's
     * list.
     */
    private val messagesPublisher = MutableStateFlow(ChatDataSource.MessagesResult())
    override val observeMessages: StateFlow<ChatDataSource.MessagesResult> = messagesPublisher

    /**
     * Seeding must come before polling, because generateNextMessage returns an empty list when the
     * sorter has no latest message.
     */
    init {
        sorter.addMessages(FakeMessages.fakeList)

        pollMessages()
    }

    private fun pollMessages() {
        Timber.d("poll messages")

        // The loop generates, adds and publishes before it waits, so the first publish happens
        // right after construction; isActive ends the loop once the job is cancelled.
        pollJob = scope.launch {
            while (isActive) {
                val newMessages = generateNextMessage()

                sorter.addMessages(newMessages)
                Timber.d("poll message: $newMessages")

                publishMessages(sorter.allMessages)
                delay(POLL_INTERVAL)
            }
        }
    }

    private fun generateNextMessage(): List<Message> {
        // Get the last message
        val lastMessage = sorter.latest() ?: return emptyList()

        // Generate the new message (1 minute ahead)
        val newMessage = Date(lastMessage.date.time + 60 * 1000)

        // Invert myMessage of the last message in the list
        val isMyMessage = !lastMessage.myMessage

        val message = if (isMyMessage) {
            "Yes I am."
        } else {
            "are you alive?"
        }

        // Generated replies start as read, and their dateFromServer is Date.toString() text rather
        // than ISO text.
        return listOf(
            lastMessage.copy(
                text = message,
                date = newMessage,
                dateFromServer = newMessage.toString(),
                myMessage = isMyMessage,
                isRead = true,
            )
        )
    }

    /**
     * Does nothing; the list is filled by init and the poll loop.
     */
    override suspend fun getInitialMessages() {
    }

    override suspend fun getMessages() {
    }

    /**
     * After the first run it adds nothing and only reports that all messages were retrieved.
     */
    override suspend fun getEarlierMessages() {
        if (loaded) {
            publishMessages(sorter.allMessages, true)
            return
        }

        // Each of the 10 rounds adds 3 messages, 30 in all. If the earliest is at E, they land at
        // E−20, E−30 and E−40 minutes, and the next round starts from E−40. All three in a round
        // share one text, for example "message 16" when the sorter holds 16.
        for (i in 0 until 10) {
            // Get the earliest message date
            val earliestMessage = sorter.earliest() ?: return

            // Generate 3 earlier messages, 10 minutes apart
            val tenMinutesAgo = Date(earliestMessage.date.time - 10 * 60 * 1000)
            val newMessages = listOf(
                Date(tenMinutesAgo.time - 10 * 60 * 1000),
                Date(tenMinutesAgo.time - 20 * 60 * 1000),
                Date(tenMinutesAgo.time - 30 * 60 * 1000),
            ).map { date ->
                earliestMessage.copy(
                    text = "message ${sorter.allMessages.size}",
                    date = date,
                    isRead = false,
                    dateFromServer = date.toString()
                )
            }

            // Add the generated messages
            sorter.addMessages(newMessages)
        }

        // Uses the default allMessagesRetrieved of false, so only a later call reports the end of
        // history.
        publishMessages(sorter.allMessages)

        loaded = true
    }


    /**
     * The others' unread messages are marked as read; there is no server to tell.
     */
    override suspend fun markMessagesAsUnread() {
        // Only messages from others that are unread change; my own messages keep their isRead.
        sorter.modifyMessages({ !it.myMessage && !it.isRead }) { it.copy(isRead = true) }
        publishMessages(sorter.allMessages)
    }

    /**
     * Stale as in ChatRepository: nothing published, or a count of new messages other than the
     * others' unread ones. The fake's list is its own server, so it is published again rather than
     * dropped for a reload.
     */
    override fun clearIfThereAreNew(): Boolean {
        // Example: if newMessages was published as 2 while others have 3 unread, the counts differ
        // and the list is republished.
        val published = messagesPublisher.value
        val shouldRefresh = published.messages.isEmpty() ||
            published.newMessages != sorter.getUnreadMessages().count { !it.myMessage }
        if (shouldRefresh) {
            publishMessages(sorter.allMessages)
        }
        return shouldRefresh
    }

    /**
     * Changes only newMessages and keeps the published messages and flag.
     */
    override fun setMessageCount(count: Int) {
        messagesPublisher.value = messagesPublisher.value.copy(newMessages = count)
    }

    override suspend fun sendMessage(message: String, profile: String) {
        // Blocks for two seconds on Dispatchers.IO, not on the injected dispatcher, before the
        // message appears.
        withContext(Dispatchers.IO) {
            Thread.sleep(2000)
        }

        // Built from the text alone; every other field keeps the defaults of Message.
        sorter.addMessages(
            listOf(
                Message(
                    text = message
                )
            )
        )

        // The returned entity is not used.
        fakeChatApi.sendMessage(
            MessageDestinationEntity(
                message = message
            )
        )

        publishMessages(sorter.allMessages)
    }

    /**
     * As in ChatRepository, my own message added to an empty list is flagged as the first one.
     */
    override fun addMessage(message: Message) {
        val toAdd = if (message.myMessage && sorter.allMessages.isEmpty()) message.copy(first = true) else message
        sorter.addMessages(listOf(toAdd))
        publishMessages(sorter.allMessages)
    }

    /**
     * Returns 1 whatever the sorter holds.
     */
    override suspend fun getUnreadMessageCount(): Int {
        return 1
    }

    /**
     * toList publishes a copy of the list. The MessagesResult is built without newMessages, so a
     * count set by setMessageCount falls back to its default.
     */
    private fun publishMessages(messages: List<Message>, allMessagesRetrieved: Boolean = false) {
        messagesPublisher.value =
            ChatDataSource.MessagesResult(
                messages = messages.toList(),
                allMessagesRetrieved = allMessagesRetrieved
            )
    }

    /**
     * The chat is always enabled.
     */
    override fun chatEnabled(): Boolean {
        return true
    }

    override fun logout() {
        // No local data to remove
    }
}
