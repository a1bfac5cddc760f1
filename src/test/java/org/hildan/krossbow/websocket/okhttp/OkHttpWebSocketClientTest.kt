package org.hildan.krossbow.websocket.okhttp

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.hildan.krossbow.websocket.WebSocketConnectionException
import org.hildan.krossbow.websocket.WebSocketFrame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The stand-in over OkHttp's websocket, against a local MockWebServer. Run under Robolectric: plain JVM
 * coroutines would load android.os.Build from the class path and break it for later tests.
 */
@RunWith(RobolectricTestRunner::class)
class OkHttpWebSocketClientTest {
    private val server = MockWebServer()
    private val client = OkHttpWebSocketClient(OkHttpClient())

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun sendsHeadersAndTextAndEndsFramesWithThePeersClose() = runBlocking {
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                webSocket.send("echo:$text")
                webSocket.close(1000, "done")
            }
        }))

        val frames = withTimeout(10_000) {
            val connection = client.connect(server.url("/ws").toString(), headers = mapOf("Authorization" to "Bearer t"))
            connection.sendText("hello")
            connection.incomingFrames.toList()
        }

        assertEquals("Bearer t", server.takeRequest().getHeader("Authorization"))
        assertEquals(listOf(WebSocketFrame.Text("echo:hello"), WebSocketFrame.Close(1000, "done")), frames)
    }

    @Test
    fun failedUpgradeIsAConnectionExceptionWithTheStatus() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401))

        val error = runCatching { withTimeout(10_000) { client.connect(server.url("/ws").toString()) } }.exceptionOrNull()

        assertEquals(401, (error as WebSocketConnectionException).httpStatusCode)
    }
}
