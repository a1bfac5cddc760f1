/*
 * Backs the chat screen by keeping one immutable UiModel in a MutableStateFlow and replacing it
 * with a modified copy on every change, while the UI reads it through observeUiState. Message data
 * arrives only through the observeMessages collector started in init, which adds day headers and a
 * start marker before publishing. resume loads messages and connects the realtime monitor, and its
 * subscription-state flow triggers reloads after a resubscribe. stop resets the subscription state
 * and stops the monitor, so the screen is expected to call resume and stop in pairs as it becomes
 * visible and hidden.
 */
package com.callefen.chat.chatui

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.callefen.chat.ChatDependencies
import com.callefen.chat.R
import com.callefen.chat.data.ChatDataSource
import com.callefen.chat.data.ChatRealtimeApi
import com.callefen.chat.data.RealtimeMessageMonitorUseCase
import com.callefen.chat.model.ChatListItem
import com.callefen.chat.model.Message
import com.callefen.chat.welcome.ChatFirstTimeRepository
import com.callefen.chat.welcome.ChatWelcomeRoute
import com.callefen.common.ui.datadog.AnalyticsHelper
import com.callefen.common.ui.deeplink.DeepLinkNavigator
import com.callefen.common.util.CoroutineModule
import com.callefen.navigation.RouteNavigator
import com.callefen.start.appstart.AppStartRepository
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class ChatViewModel@Inject constructor(
    @CoroutineModule.IoDispatcher
    private val dispatcher: CoroutineDispatcher,
    private val chatDependencies: ChatDependencies,
    private val chatDataSource: ChatDataSource,
    private val chatFirstTimeRepository: ChatFirstTimeRepository,
    private val navigator: RouteNavigator,
    private val application: Application,
    private val appStart: AppStartRepository,
    private val navigationProvider: DeepLinkNavigator,
    realtimeApi: ChatRealtimeApi
) : ViewModel() {
    /**
     * Built from the same dispatcher and data source the view model uses, so realtime events feed
     * the data source that observeMessages reads.
     */
    private val realtime =
        RealtimeMessageMonitorUseCase(dispatcher, realtimeApi, chatDataSource)
    private val loadMore = LoadMoreUseCase(chatDataSource)
    /**
     * Makes sure the banner analytics action fires once per appearance of the banner, not on every
     * recomposition that reports it shown.
     */
    private var trackedShowNewMessage = false
    /**
     * Stays true for the life of the view model, so the first-time check runs on the first resume
     * only.
     */
    private var welcomeChecked = false
    /**
     * Every field has a default, so UiModel() is a valid blank state; the message list is swapped
     * for a new list on each update rather than edited in place.
     */
    data class UiModel(
        val loading: Boolean = false,
        val currentMessage: String = "",
        val messages: SnapshotStateList<ChatListItem> = mutableStateListOf(),
        val sendMessage: String = "",
        val sending: Boolean = false,
        val sendEnabled: Boolean = false,
        val newMessagesCount: Int = 0,
        val dialogState: ErrorDialogState = ErrorDialogState.Closed,
        val showBox: Boolean = false,
        val subscriptionState: SubscriptionState = SubscriptionState.Initial
    )

    /**
     * active is true only for Subscribed and Resubscribed.
     */
    enum class SubscriptionState(val active: Boolean) {
        Initial(false),
        Subscribed(true),
        Resubscribed(true),
        Unsubscribed(false),
    }

    sealed class ErrorDialogState {
        object Closed : ErrorDialogState()
        object ShowDialog : ErrorDialogState()
    }

    /**
     * Each update reads the current value and writes a copy, so updates made from different
     * coroutines replace the whole model each time.
     */
    private val publishUiState = MutableStateFlow(UiModel())

    /**
     * Passing false re-arms tracking, so hiding and then showing the banner again records the
     * action a second time.
     */
    fun showNewMessageBox(show: Boolean) {
        if (show) {
            if (!trackedShowNewMessage) {
                AnalyticsHelper.trackCustomAction("newMessageBanner")
                trackedShowNewMessage = true
            }
        } else {
            trackedShowNewMessage = false
        }
    }

    /**
     * Stays shared while the UI collects and starts from a blank UiModel until publishUiState
     * emits.
     */
    val observeUiState: StateFlow<UiModel> = publishUiState.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        UiModel()
    )

    fun resume() {
        Timber.d("resume chat")
        // First-time users are sent to the welcome screen with false, unlike navigateWelcome,
        // which passes true. Checked on the first resume, not at creation: a sheet opened while
        // the chat is still coming in keeps the chat from being resumed once the sheet closes.
        if (!welcomeChecked) {
            welcomeChecked = true
            viewModelScope.launch {
                if (chatFirstTimeRepository.firstTimeUser()) navigator.navigateTo(ChatWelcomeRoute.routeWith(false))
            }
        }
        // getMessages starts its own coroutine, so the realtime connection and setup begin without
        // waiting for the fetch to finish.
        viewModelScope.launch {
            getMessages()
            realtime.ensureConnected()
            realtime.setup(viewModelScope)
        }
    }

    private fun subscribeToSubscriptionChanges() {
        viewModelScope.launch {
            // After a resubscribe, messages and any older pages that were already loaded are
            // fetched again to cover the gap; the new state is published only after those calls
            // start.
            realtime.subscribedFlow.collect { state ->
                Timber.d("subscribed changed $state")
                when (state) {
                    SubscriptionState.Resubscribed -> {
                        AnalyticsHelper.trackCustomAction("available")
                        getMessages()
                        loadMore.reloadMore(viewModelScope)
                    }

                    SubscriptionState.Unsubscribed -> {
                        AnalyticsHelper.trackCustomAction("unavailable")
                    }

                    else -> {}
                }
                publishUiState.value = publishUiState.value.copy(
                    subscriptionState = state
                )
            }
        }
    }

    fun stop() {
        Timber.d("chat stop paused")
        // Puts the state back to Initial, so the next Subscribed or Resubscribed event comes from
        // a fresh connection.
        publishUiState.value = publishUiState.value.copy(
            subscriptionState = SubscriptionState.Initial,
        )
        realtime.stop()
    }

    private fun getMessages() {
        viewModelScope.launch {
            // The spinner appears only when the data source reports new messages and clears its
            // cache; otherwise old messages stay on screen without a spinner.
            if (chatDataSource.clearIfThereAreNew()) {
                publishUiState.value = publishUiState.value.copy(
                    loading = true
                )
            }
            try {
                chatDataSource.getMessages()
            } catch (e: Exception) {
                Timber.e(e, "failed to get messages")
                // A failed fetch replaces the list with the start-of-conversation marker only when
                // nothing is shown yet, so messages already on screen are kept.
                if (publishUiState.value.messages.isEmpty()) {
                    publishUiState.value = publishUiState.value.copy(
                        loading = false,
                        messages = empty().toMutableStateList()
                    )
                }
            }
            // Runs after both success and failure, so loading always ends false.
            publishUiState.value = publishUiState.value.copy(
                loading = false
            )
        }
    }

    private fun updateReceivedMessages(
        messages: List<ChatListItem>,
        newMessagesCount: Int
    ) {
        // The new-message box stays hidden while older messages are paging in, so loading history
        // does not count as new arrivals.
        publishUiState.value = publishUiState.value.copy(
            loading = false,
            messages = messages.toMutableStateList(),
            sending = false,
            newMessagesCount = newMessagesCount,
            showBox = !loadMore.isLoadingMore
        )
    }

    fun back() {
        navigator.navigateUp()
    }

    private fun empty(): List<ChatListItem> {
        return listOf(
            startOfConversation()
        )
    }

    private fun startOfConversation(): ChatListItem.StartOfConversation {
        return ChatListItem.StartOfConversation(
            appStart.getText().chatStartOfConversation
        )
    }

    /**
     * For example, messages a and b on Monday and c on Tuesday with allMessagesRetrieved true give
     * [Start, Monday, a, b, Tuesday, c], then reversed to [c, Tuesday, b, a, Monday, Start], so
     * the newest item comes first and the start marker comes last. With no messages the result is
     * either empty or just the start marker.
     */
    internal fun addDayHeaders(
        messages: List<Message>,
        allMessagesRetrieved: Boolean
    ): List<ChatListItem> {
        val messageItems = mutableListOf<ChatListItem>()
        if (allMessagesRetrieved) {
            messageItems.add(startOfConversation())
        }
        if (messages.isEmpty()) {
            return messageItems
        }
        val dateFormatter = DayTextFormatter()
        // Keys are formatted local dates in the device time zone, and the map keeps first-seen
        // order, so groups follow the order of the input.
        val messagesByDay = mutableMapOf<String, MutableList<Message>>()
        messages.forEach { message ->
            val date = message.date.toInstant()
                .atZone(TimeZone.getDefault().toZoneId())
                .toLocalDate()
            val formattedDate = dateFormatter.dateFormatter.format(date)
            val messages = messagesByDay.getOrPut(formattedDate) { mutableListOf() }
            messages.add(message)
        }
        messagesByDay.forEach { (date, messages) ->
            val formatted = dateFormatter.formatDay(application, date)
            messageItems.add(ChatListItem.DayHeader(formatted))
            messageItems += ChatMessageFormatter.formatChatMessages(messages)
        }
        return messageItems.reversed()
    }

    fun navigateWelcome() {
        navigator.navigateTo(ChatWelcomeRoute.routeWith(true))
    }

    fun editMessage(messageText: String) {
        publishUiState.value = publishUiState.value.copy(
            sendMessage = messageText,
            sendEnabled = messageText.isNotEmpty()
        )
    }

    fun sendMessage(text: String) {
        // Runs on Main after a 300 ms delay and is cancelled once sending ends, so a quick send
        // never shows the sending state.
        val job = viewModelScope.launch(Dispatchers.Main) {
            delay(300) // show the sending state only if sending takes longer than this
            publishUiState.value = publishUiState.value.copy(
                sending = true
            )
        }
        viewModelScope.launch {
            try {
                Timber.d("Send chat message")
                // Leading and trailing whitespace is trimmed, and the message is sent under the
                // current profile id.
                chatDataSource.sendMessage(
                    text.trim(),
                    chatDependencies.currentProfileId
                )
                job.cancel()
                // The draft is cleared only on success; on failure it is kept and the error dialog
                // opens instead.
                publishUiState.value = publishUiState.value.copy(
                    sendMessage = "",
                    sending = false
                )
            } catch (e: Exception) {
                job.cancel()
                Timber.e(e, "failed to send message")
                publishUiState.value = publishUiState.value.copy(
                    sending = false,
                    dialogState = ErrorDialogState.ShowDialog
                )
            }
        }
        Timber.d("send message: $text")
    }

    fun closeDialog() {
        publishUiState.value = publishUiState.value.copy(
            dialogState = ErrorDialogState.Closed
        )
    }

    fun scrolledToBottom() {
        // A count of zero means nothing is unread, so the network call is skipped on repeated
        // scroll events.
        if (publishUiState.value.newMessagesCount == 0) {
            return
        }
        // The count is reset before the call, and a failed call is only logged, so the count stays
        // zero either way.
        publishUiState.value =
            publishUiState.value.copy(newMessagesCount = 0)
        viewModelScope.launch {
            Timber.d("read messages")
            try {
                chatDataSource.markMessagesAsUnread()
            } catch (e: Exception) {
                Timber.e(e, "failed to read messages")
            }
        }
    }

    fun loadMore() {
        loadMore.loadMore(viewModelScope)
    }

    fun dontLoadMore() {
        loadMore.doNotLoadMore()
    }

    fun hideBox() {
        publishUiState.value = publishUiState.value.copy(
            showBox = false
        )
    }

    fun deepLinkClicked(link: String) {
        // A false result means the link could not be handled, which shows an error snackbar naming
        // the link.
        val navigated = navigationProvider.navigateOrWeb(
            link,
            false
        )
        if (!navigated) {
            viewModelScope.launch {
                navigator.showErrorSnackbar(
                    RuntimeException("unknown chat link $link"),
                    R.string.chat_unknown_link,
                    R.string.empty_string
                )
            }
        }
    }

    /**
     * Both collectors run for the life of viewModelScope, so subscription changes and message
     * updates are received even before the first resume.
     */
    init {
        subscribeToSubscriptionChanges()
        // subscribe to messages from data source
        viewModelScope.launch {
            chatDataSource.observeMessages.collect { result ->
                Timber.d("received message data ${result.messages.size}")
                val messages =
                    addDayHeaders(result.messages, result.allMessagesRetrieved)
                updateReceivedMessages(messages, result.newMessages)
            }
        }
    }
}
