package com.callefen.chat

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.callefen.chat.data.ChatDataSource
import com.callefen.chat.data.ChatRealtimeApi
import com.callefen.chat.data.RealtimeMessageMonitorUseCase
import com.callefen.chat.di.ChatApiModule
import com.callefen.chat.di.ChatAppModule
import com.callefen.chat.di.ChatNetworkModule
import com.callefen.common.util.NetworkStatus
import com.callefen.start.appstart.AppStartApi
import com.callefen.start.appstart.AppStartRepository
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The chat against a local server of its own on 127.0.0.1: the conversation and sending over REST, and
 * messages pushed over the STOMP websocket.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val server = MockWebServer()
    private lateinit var chat: ChatDataSource
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val retrofit = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
        val start = AppStartRepository(Dispatchers.IO, retrofit.create(AppStartApi::class.java))
        chat = ChatAppModule().provideChat(Dispatchers.IO, ChatApiModule().chatApi(retrofit), start)
    }

    @After
    fun tearDown() {
        scope.cancel()
        server.shutdown()
    }

    @Test
    fun loadsTheConversationAndSendsAMessage() = runBlocking {
        server.enqueue(json("""[
            {"id":"2","createdDate":"2024-04-18T13:52:09.244Z","textMessage":"Hi","sender":"Me","medium":"app","inAppStatus":"read","isMyMessage":true},
            {"id":"1","createdDate":"2024-04-18T13:51:09.244Z","textMessage":"Welcome","sender":"Care team","medium":"app","isFirstMessage":true}]"""))
        chat.getInitialMessages()

        val listed = server.takeRequest().requestUrl!!
        assertEquals("/services/messaging-service/api/messages", listed.encodedPath)
        assertEquals("createdDate,desc", listed.queryParameter("sort"))
        val loaded = chat.observeMessages.value
        assertEquals(listOf("Welcome", "Hi"), loaded.messages.map { it.text })
        assertTrue(loaded.allMessagesRetrieved)
        assertEquals(1, loaded.newMessages)

        server.enqueue(json("""{"id":"3","createdDate":"2024-04-18T13:53:09.244Z","textMessage":"Thanks","createdByProfileId":"P1"}"""))
        chat.sendMessage("Thanks", "p1")

        val sent = server.takeRequest()
        assertEquals("/services/messaging-service/api/sendMessage", sent.path)
        assertEquals("""{"message":"Thanks","type":"MESSAGE"}""", sent.body.readUtf8())
        val last = chat.observeMessages.value.messages.last()
        assertEquals("Thanks", last.text)
        assertTrue(last.myMessage)
    }

    @Test
    fun aRefusedSendThrowsAndLeavesTheConversationAsItWas() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))

        val error = runCatching { chat.sendMessage("Thanks", "p1") }.exceptionOrNull()

        assertEquals(500, (error as HttpException).code())
        assertTrue(chat.observeMessages.value.messages.isEmpty())
    }

    @Test
    fun receivesAMessageOverTheStompWebsocket() = runBlocking {
        val stomp = StompServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(stomp))
        val dependencies = object : ChatDependencies {
            override val authToken = "token"
            override val currentProfileId = "p1"
            override fun rootUrl() = server.url("/").toString().trimEnd('/')
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val realtimeApi = ChatRealtimeApi(
            ChatNetworkModule().provideStompWs(OkHttpClient()), dependencies, NetworkStatus(context)
        )
        val realtime = RealtimeMessageMonitorUseCase(Dispatchers.IO, realtimeApi, chat)
        realtime.setup(scope)
        realtime.ensureConnected()
        // The device reports a validated network, which starts the connection.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = ShadowNetwork.newInstance(1)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }

        val received = withTimeout(10_000) { chat.observeMessages.first { it.messages.isNotEmpty() } }.messages.single()

        val upgrade = server.takeRequest()
        assertEquals("/services/public-api/messaging-service/websocket/ws", upgrade.path)
        assertEquals("Bearer token", upgrade.getHeader("Authorization"))
        assertEquals("/topic/p1", stomp.subscribed)
        assertEquals("Hello from the care team", received.text)
        assertTrue(!received.myMessage && !received.isRead)
        realtime.stop()
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    /** A STOMP 1.2 server: answers CONNECT, and sends one chat message to the first subscription. */
    private class StompServer : WebSocketListener() {
        @Volatile
        var subscribed: String? = null

        override fun onMessage(webSocket: WebSocket, text: String) {
            val lines = text.trimEnd('\u0000').lines()
            val headers = lines.drop(1).takeWhile { it.isNotEmpty() }.associate { it.substringBefore(':') to it.substringAfter(':') }
            when (lines.first()) {
                "CONNECT", "STOMP" -> webSocket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000")
                "SUBSCRIBE" -> if (subscribed == null) {
                    subscribed = headers["destination"]
                    val body = """{"type":"MESSAGE","data":{"id":"r1","createdDate":"2024-04-18T13:55:09.244Z",""" +
                        """"textMessage":"Hello from the care team","sender":"Care team","status":"sent","medium":"app","createdByProfileId":"c9"}}"""
                    webSocket.send("MESSAGE\ndestination:${headers["destination"]}\nsubscription:${headers["id"]}\nmessage-id:m1\ncontent-type:application/json\n\n$body\u0000")
                }
            }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {}
    }
}
