/*
 * Tests the chat's realtime path on the JVM. setUp wires ChatRealtimeApi to a MockWebServer
 * through the app's own STOMP websocket provider and a ChatDependencies whose root URL is that
 * server. Each test queues the server's answer first, then calls startIfNotConnected and fakes a
 * network arriving through Robolectric's connectivity shadow. StompServer plays a minimal STOMP
 * broker for the success case, while a 403 stands in for the upgrade in the refusal case. tearDown
 * stops the API before it shuts the server down.
 */
package com.callefen.chat

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.callefen.chat.data.ChatRealtimeApi
import com.callefen.chat.di.ChatNetworkModule
import com.callefen.chat.model.Message
import com.callefen.common.util.NetworkStatus
import java.net.InetAddress
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * The chat's STOMP websocket against a local server of the test's own on 127.0.0.1: the app's
 * connection starts when the device reports a network, subscribes to the profile's topic and
 * hands on the messages pushed there.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRealtimeTest {
    private val server = MockWebServer()
    private lateinit var realtimeApi: ChatRealtimeApi

    @Before
    fun setUp() {
        // Port 0 lets the OS pick a free port, and binding to the loopback literal keeps the
        // address the client dials equal to the one the server listens on.
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val dependencies = object : ChatDependencies {
            override val authToken = "token"
            override val currentProfileId = "p1"
            // trimEnd drops the trailing slash of server.url("/"), leaving scheme, host and port
            // as the root.
            override fun rootUrl() = server.url("/").toString().trimEnd('/')
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        realtimeApi = ChatRealtimeApi(
            ChatNetworkModule().provideStompWs(OkHttpClient()), dependencies, NetworkStatus(context)
        )
    }

    @After
    fun tearDown() {
        // stop suspends, so runBlocking waits for it to finish before the server goes away.
        runBlocking { realtimeApi.stop() }
        server.shutdown()
    }

    /** The device reports a validated network, which is what starts the connection. */
    private fun networkAvailable() {
        val connectivity = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(ConnectivityManager::class.java)
        // Every callback registered with the shadowed ConnectivityManager by this point gets
        // onAvailable.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
    }

    @Test
    fun receivesAMessageOverTheStompWebsocket() = runBlocking {
        val stomp = StompServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(stomp))
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is already
        // collecting before the connection starts and cannot miss the single pushed message. IO
        // keeps it running while this thread is busy with the calls below.
        val received = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) { realtimeApi.observeMessages.first() }

        realtimeApi.startIfNotConnected()
        networkAvailable()
        // Bounds the whole exchange (upgrade, CONNECT, SUBSCRIBE, MESSAGE), so a stall fails with
        // a timeout instead of hanging.
        val message: Message = withTimeout(10_000) { received.await() }

        // Read after the await, by which time the upgrade has been recorded.
        val upgrade = server.takeRequest()
        assertEquals("/services/public-api/messaging-service/websocket/ws", upgrade.path)
        assertEquals("Bearer token", upgrade.getHeader("Authorization"))
        assertEquals("/topic/p1", stomp.subscribed)
        assertEquals("r1", message.id)
        assertEquals("Hello from the care team", message.text)
        // The pushed JSON has a creator other than the current profile, and both flags are
        // expected false.
        assertFalse(message.myMessage || message.isRead)
    }

    @Test
    fun aRefusedConnectionLeavesTheChatUnsubscribed() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(403))

        realtimeApi.startIfNotConnected()
        networkAvailable()

        // Null values are skipped, so this waits for the first definite outcome and expects it to
        // be false.
        assertEquals(false, withTimeout(10_000) { realtimeApi.subscribedFlow.first { it != null } })
    }

    /** A STOMP 1.2 server: answers CONNECT, sends one chat message to the first subscription, answers a close. */
    private class StompServer : WebSocketListener() {
        /**
         * Written on the websocket's reader thread and read by the test thread.
         */
        @Volatile
        var subscribed: String? = null

        override fun onMessage(webSocket: WebSocket, text: String) {
            // STOMP frames end in a NUL, which is dropped before splitting. The first line is the
            // command, and header lines run up to the first blank line.
            val lines = text.trimEnd('\u0000').lines()
            // Each header splits at its first colon, so a value may hold colons. With repeated
            // headers, associate keeps the last one.
            val headers = lines.drop(1).takeWhile { it.isNotEmpty() }
                .associate { it.substringBefore(':') to it.substringAfter(':') }
            // CONNECT and STOMP both open a 1.2 session. heart-beat 0,0 turns off keep-alive
            // frames.
            when (lines.first()) {
                "CONNECT", "STOMP" -> webSocket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000")
                "SUBSCRIBE" -> if (subscribed == null) {
                    // Only the first SUBSCRIBE is served and later ones are ignored, so exactly
                    // one MESSAGE is ever pushed.
                    subscribed = headers["destination"]
                    val body = """{"type":"MESSAGE","data":{"id":"r1","createdDate":"2024-04-18T13:55:09.244Z",""" +
                        """"textMessage":"Hello from the care team","sender":"Care team","status":"sent",""" +
                        """"medium":"app","createdByProfileId":"c9"}}"""
                    // The frame echoes the subscription's destination and id headers, which the
                    // client uses to route the body to its subscriber.
                    webSocket.send(
                        "MESSAGE\ndestination:${headers["destination"]}\nsubscription:${headers["id"]}\n" +
                            "message-id:m1\ncontent-type:application/json\n\n$body\u0000"
                    )
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answering the client's close with a normal 1000 completes the closing handshake.
            webSocket.close(1000, null)
        }
    }
}
