// Stand-in for krossbow-websocket-okhttp (org.hildan.krossbow:krossbow-websocket-okhttp), not the
// library: written from the app's callers, a krossbow WebSocketClient over the served OkHttp websocket.
package org.hildan.krossbow.websocket.okhttp

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.io.bytestring.ByteString
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.hildan.krossbow.websocket.UnboundedWsListenerFlowAdapter
import org.hildan.krossbow.websocket.WebSocketClient
import org.hildan.krossbow.websocket.WebSocketCloseCodes
import org.hildan.krossbow.websocket.WebSocketConnection
import org.hildan.krossbow.websocket.WebSocketConnectionException
import org.hildan.krossbow.websocket.WebSocketException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okio.ByteString as OkioByteString
import okio.ByteString.Companion.toByteString

/** Opens websocket connections with [client]; headers and subprotocols go on the upgrade request. */
class OkHttpWebSocketClient(private val client: OkHttpClient) : WebSocketClient {

    override val supportsCustomHeaders: Boolean = true

    override suspend fun connect(
        url: String,
        protocols: List<String>,
        headers: Map<String, String>,
    ): WebSocketConnection = suspendCancellableCoroutine { continuation ->
        val request = Request.Builder().url(url).apply {
            headers.forEach { (name, value) -> header(name, value) }
            if (protocols.isNotEmpty()) header("Sec-WebSocket-Protocol", protocols.joinToString(", "))
        }.build()
        val frames = UnboundedWsListenerFlowAdapter()
        var connection: OkHttpConnection? = null

        val webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                val open = OkHttpConnection(url, response.header("Sec-WebSocket-Protocol"), webSocket, frames)
                connection = open
                continuation.resume(open)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                frames.onTextMessage(text)
            }

            override fun onMessage(webSocket: WebSocket, bytes: OkioByteString) {
                frames.onBinaryMessage(ByteString(bytes.toByteArray()))
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // The peer closes: the close is answered, and the incoming frames end with its frame.
                connection?.canSend = false
                webSocket.close(WebSocketCloseCodes.NORMAL_CLOSURE, null)
                frames.onClose(code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                val open = connection
                if (open == null) {
                    if (continuation.isActive) {
                        continuation.resumeWithException(
                            WebSocketConnectionException(url, response?.code, response?.message, cause = t)
                        )
                    }
                } else {
                    open.canSend = false
                    frames.onError(t)
                }
            }
        })
        continuation.invokeOnCancellation { webSocket.cancel() }
    }
}

private class OkHttpConnection(
    override val url: String,
    override val protocol: String?,
    private val webSocket: WebSocket,
    frames: UnboundedWsListenerFlowAdapter,
) : WebSocketConnection {

    @Volatile
    override var canSend: Boolean = true

    override val incomingFrames: Flow<org.hildan.krossbow.websocket.WebSocketFrame> = frames.incomingFrames

    override suspend fun sendText(frameText: String) {
        if (!webSocket.send(frameText)) throw WebSocketException("The websocket to $url is closed or closing")
    }

    override suspend fun sendBinary(frameData: ByteString) {
        if (!webSocket.send(frameData.toByteArray().toByteString())) {
            throw WebSocketException("The websocket to $url is closed or closing")
        }
    }

    override suspend fun close(code: Int, reason: String?) {
        canSend = false
        webSocket.close(code, reason)
    }
}
