/*
 * Opens a STOMP session over an existing WebSocket connection, with fixed heartbeats, the given
 * instrumentation and custom connect headers.
 */
package com.callefen.chat.data

import org.hildan.krossbow.stomp.StompSession
import org.hildan.krossbow.stomp.config.HeartBeat
import org.hildan.krossbow.stomp.config.StompConfig
import org.hildan.krossbow.stomp.stomp
import org.hildan.krossbow.websocket.WebSocketConnection
import kotlinx.coroutines.currentCoroutineContext
import kotlin.time.Duration.Companion.seconds

internal class Stomp : ChatStompConnector.StompStarter {
    override suspend fun startStomp(
        connection: WebSocketConnection,
        instrument: ChatKrossbowInstrumentation,
        headers: Map<String, String>
    ): StompSession {
        val config = StompConfig().apply {
            autoReceipt = false
            // Offers to send a heartbeat every 2 seconds and asks the server to send one at least
            // every 4 seconds.
            heartBeat = HeartBeat(2.seconds, 4.seconds)
            instrumentation = instrument
            // Session coroutines run in the caller's coroutine context.
            defaultSessionCoroutineContext = currentCoroutineContext()
        }
        return connection.stomp(config, customHeaders = headers)
    }
}
