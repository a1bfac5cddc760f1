/*
 * Keeps one STOMP subscription over a websocket on the current profile's chat topic, turns
 * incoming JSON frames into Message values for observers, and sends chat commands over the same
 * session. startIfNotConnected builds a scope if needed and watches network status. Each Connected
 * state resets the connector's backoff and calls start, which replaces the previous subscribe job,
 * connects and collects the subscription. The subscribed flag is null after clear or stop, true
 * once collection begins, and false after completion or when offline at launch. Connection-type
 * failures that reach the scope's exception handler trigger a restart unless the connector is
 * stopped, and stop cancels the scope with a marker exception that the handler ignores.
 */
package com.callefen.chat.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.callefen.chat.ChatDependencies
import com.callefen.chat.data.entity.ChatMessageMapper
import com.callefen.chat.data.entity.RealtimeEntityDeserializer
import com.callefen.chat.data.entity.RealtimeMessageEntity
import com.callefen.chat.data.entity.RealtimeMessageStatusEntity
import com.callefen.chat.data.entity.RealtimeTypeDataEntity
import com.callefen.chat.model.Message
import com.callefen.common.util.NetworkStatus
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.hildan.krossbow.stomp.MissingHeartBeatException
import org.hildan.krossbow.stomp.StompConnectionException
import org.hildan.krossbow.stomp.StompErrorFrameReceived
import org.hildan.krossbow.stomp.StompSession
import org.hildan.krossbow.stomp.WebSocketClosedUnexpectedly
import org.hildan.krossbow.stomp.subscribeText
import org.hildan.krossbow.websocket.WebSocketClient
import org.hildan.krossbow.websocket.WebSocketException
import timber.log.Timber

@Singleton
class ChatRealtimeApi @Inject constructor(
    wsClient: WebSocketClient,
    private val dependencies: ChatDependencies,
    private val networkStatus: NetworkStatus,
) {

    companion object {
        @Suppress("PrivatePropertyName")
        private const val rootTopic = "/topic/"

        private const val urlExtension = "/services/public-api/messaging-service/websocket/ws"
    }

    private val gson = GsonBuilder()
        .registerTypeAdapter(RealtimeTypeDataEntity::class.java, RealtimeEntityDeserializer())
        .create()

    private val url get() = asWss(dependencies.rootUrl()) + urlExtension

    private fun asWss(text: String) = text.replace("https://", "wss://")

    /**
     * This is a getter, so the topic and the message mapping read the profile that is current at
     * call time.
     */
    private val profileId get() = dependencies.currentProfileId

    internal val connector = ChatStompConnector(wsClient, dependencies)

    private val session get() = connector.session

    /**
     * Null means cleared or not yet known, which is distinct from false (known to be
     * unsubscribed).
     */
    private val publishSubscribed = MutableStateFlow<Boolean?>(null)
    val subscribedFlow: StateFlow<Boolean?> = publishSubscribed

    var subscribed
        get() = publishSubscribed.value ?: false
        internal set(newValue) {
            publishSubscribed.value = newValue
        }

    internal fun clear() {
        Timber.d("clear")
        publishSubscribed.value = null
    }

    internal val publishMessages = MutableSharedFlow<Message>()
    val observeMessages: SharedFlow<Message> = publishMessages

    /**
     * Starts as a bare Job so the first start has something to cancel.
     */
    private var subscribeJob: Job = Job()

    /**
     * Catch errors.
     * No try, catch since first level launch.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, exception -> handleUnhandledException(exception) }

    /**
     * The SupervisorJob keeps one failed child, such as the subscribe job, from cancelling its
     * siblings like the network monitor. Uncaught child failures go to exceptionHandler.
     */
    private var scope = CoroutineScope(SupervisorJob() + exceptionHandler)

    /** Only act on one error at a time, restarting only once */
    private val handlingError = AtomicBoolean(false)

    /**
     * The order matters: the flag is cleared and the scope is cancelled with the marker exception
     * before disconnecting, so failures raised while the session closes are ignored rather than
     * restarted. disconnect runs in the caller's coroutine, not in the cancelled scope.
     */
    suspend fun stop() {
        Timber.d("api chat stop")
        clear()
        connector.stopListeningForErrorFrames()
        scope.cancel(
            ExpectedShutDownCancellationDoNotRestart()
        )
        try {
            session?.disconnect()
        } catch (e: CancellationException) {
            // error cancelled while disconnecting, not my cancellation
            Timber.w(e, "error cancelled while disconnecting")
        }
        connector.stop()
    }

    fun startIfNotConnected() {
        // After stop the scope is cancelled and would ignore launches, so a fresh one is built.
        if (!scope.isActive) {
            scope = CoroutineScope(SupervisorJob() + exceptionHandler)
        }
        scope.launch {
            launchNetworkMonitoring(scope)
            // Checked only once at launch, because a connection that is down from the start may
            // never emit a Connected state.
            if(!networkStatus.isNetworkAvailable){
                Timber.d("Network not available initially, mark as unsubscribed")
                subscribed = false
            }
        }
    }

    private fun launchNetworkMonitoring(scope: CoroutineScope) {
        scope.launch {
            networkStatus.statusFlow
                .collect { state ->
                    if (state is NetworkStatus.ConnectionState.Connected) {
                        Timber.d("network connected")
                        connector.resetBackoff()
                        start(scope)
                    }
                    if (state is NetworkStatus.ConnectionState.Disconnected) {
                        Timber.d("network disconnected")
                    }
                }
        }.invokeOnCompletion {
            Timber.d("network status cancelled")
        }
    }

    /**
     * Cancelling the old job first leaves at most one subscription being collected by this
     * instance. If connect yields no session, the job ends without changing the flag. The empty
     * collect only drives the flow, and all work happens in its onStart, onEach and onCompletion
     * steps.
     */
    fun start(scope: CoroutineScope) {
        Timber.d("cancel subscribe")
        subscribeJob.cancel()
        subscribeJob = scope.launch() {
            Timber.d("start session")
            connector.connect(url)
            session ?: return@launch
            Timber.d("subscribe")
            subscribe()
                .collect { }
        }
    }

    /**
     * The catch logs stream errors from the subscription so that the flow completes normally and
     * onCompletion still runs. A null session gives an empty flow, which still sets subscribed
     * true and then runs completion.
     */
    private suspend fun subscribe(): Flow<Message> = (
        session
            ?.subscribeText(profileTopic())
            ?.catch { e ->
                Timber.e(e, "stomp exception on subscription ${e.message}")
            }
            ?.mapNotNull { text -> toMessage(text) }
            ?: emptyFlow()
        )
        .onStart {
            Timber.d("chat start on ${profileTopic()}")
            subscribed = true
        }
        .onEach { message: Message ->
            Timber.d("chat received $message")
            // With no collectors of observeMessages the emit returns at once and the message is
            // dropped, because the shared flow has no replay or buffer.
            publishMessages.emit(message)
        }
        .onCompletion {
            Timber.d("chat complete")
            // A stopped connector gives null (cleared), and any other ending gives false.
            when {
                connector.stopped -> clear()
                else -> subscribed = false
            }
            connector.unsubscribed()
        }

    /** Handle errors that are in easy to "handle" classes, and that shouldn't crash the app */
    internal fun handleUnhandledException(cause: Throwable?) {
        val exceptionName = cause?.javaClass?.simpleName
        val message = cause?.message ?: "unknown"
        Timber.d("exception handler $exceptionName $message")

        // Returns early for null, an already stopped connector, the shutdown marker and any other
        // cancellation, so normal job cancellation never causes a restart.
        when {
            cause == null -> return
            connector.stopped -> return
            cause is ExpectedShutDownCancellationDoNotRestart -> return
            cause is CancellationException -> return
        }

        // Only connection-level STOMP and websocket failures restart; anything else is only
        // logged.
        when (cause) {
            is StompConnectionException,
            is MissingHeartBeatException,
            is StompErrorFrameReceived,
            is WebSocketClosedUnexpectedly,
            is WebSocketException,
            -> {
                restart(scope)
            }

            else -> {
                Timber.w("error that could be handled $cause")
            }
        }
    }

    /**
     * start only launches a job and returns, so the flag is released as soon as the new job is
     * launched, not when it has connected. Overlapping errors are dropped only while the flag is
     * set.
     */
    private fun restart(scope: CoroutineScope) {
        scope.launch {
            // limit to one restart at a time
            if (handlingError.getAndSet(true)) {
                Timber.d("already handling an error")
                return@launch
            }
            subscribed = false
            connector.stop()
            try {
                start(scope)
            } finally {
                Timber.d("done handling an error")
                handlingError.set(false)
            }
        }
    }

    /**
     * Does nothing when there is no session.
     */
    @Throws(ChatCommandSender.ChatRealtimeResponseException::class)
    suspend fun sendMessage(text: String) {
        session?.let { session ->
            ChatCommandSender.sendMessage(
                gson,
                session,
                text,
            )
        }
    }

    @Throws(ChatCommandSender.ChatRealtimeResponseException::class)
    suspend fun readMessages(since: String) {
        // Only logs; the call below is then skipped.
        if (session == null) {
            Timber.d("no session")
        }
        session?.let { session ->
            ChatCommandSender.markRead(
                gson,
                session,
                since
            )
        }
    }

    /** Calculate profile topic per active profile, that can switch while the app runs */
    internal fun profileTopic(): String = topic(profileId)

    /**
     * For profile "p1" with no channel the result is "/topic/p1"; with channel "c" it is
     * "/topic/p1/c". profileTopic never passes a channel.
     */
    private fun topic(profile: String, channel: String? = null): String {
        val channelTopic = when {
            channel != null -> "/$channel"
            else -> ""
        }
        return rootTopic + profile + channelTopic
    }

    /** Subscription messages -> Message */
    internal fun toMessage(text: String): Message? {
        // The registered deserializer picks the concrete type of data. Only message entities
        // become a Message, and every other type returns null, which mapNotNull in subscribe
        // filters out.
        val messageText = gson.fromJson(text, RealtimeTypeDataEntity::class.java)
        return when (val typeData = messageText.data) {
            is RealtimeMessageEntity -> {
                val message = ChatMessageMapper.toMessage(typeData, profileId)
                Timber.d("toMessage $message from $text")
                message
            }

            is RealtimeMessageStatusEntity -> {
                Timber.d("toMessage received message status $text")
                null
            }

            else -> {
                Timber.d("toMessage ignore message for now $text")
                null
            }
        }
    }

    /**
     * Serves as a marker cancellation cause that handleUnhandledException recognises as a
     * deliberate shutdown.
     */
    private class ExpectedShutDownCancellationDoNotRestart : CancellationException("shutdown")
}
