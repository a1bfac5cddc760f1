/*
 * Opens a WebSocket connection with a bearer token and starts a STOMP session on it. If the client
 * returns no connection, it tries again through a backoff calculator. The instrumentation receives
 * a failure callback that logs and rethrows. Its stopped flag is set false by connect and true by
 * stop, and is exposed as stopped. Call connect before using session. stop closes the socket and
 * clears both references, while unsubscribed only disconnects the session.
 */
package com.callefen.chat.data

import com.callefen.chat.ChatDependencies
import org.hildan.krossbow.stomp.StompSession
import org.hildan.krossbow.websocket.WebSocketClient
import org.hildan.krossbow.websocket.WebSocketConnection
import timber.log.Timber

class ChatStompConnector(private val wsClient: WebSocketClient, private val dependencies: ChatDependencies, private val backOff: BackoffCalculator =  BackoffCalculator(),private val stompStarter: StompStarter = Stomp()) {

    private var connection: WebSocketConnection? = null
    var session : StompSession? = null

    val stopped: Boolean
        get() = instrument.stopped

    val instrument = ChatKrossbowInstrumentation(::onFailDo)

    suspend fun unsubscribed(){
        session?.disconnect()
        session = null
    }

    fun resetBackoff() {
        backOff.reset()
    }

    private fun onFailDo(exception: Throwable) {
        Timber.d("on fail do ${exception.message}")
        throw exception
    }


    suspend fun connect(url: String){
        Timber.d("start connect to $url")
        instrument.stopped = false
        do {
            // Runs before every attempt, including the first, so even the initial connect goes
            // through the calculator.
            backOff.delayAndIncrementAttempts()
            Timber.d("start connect again ${backOff.attempts}")
            connection = wsClient
                .connect(url, headers = headers())
        } while (connection == null)

        // headers() is called again here and reads authToken fresh, so the STOMP frame carries the
        // current token.
        session = stompStarter.startStomp(connection!!, instrument, headers())
        // A successful connect resets the attempt count, so a later reconnect starts from the
        // smallest wait.
        backOff.reset()


    }

    fun stopListeningForErrorFrames(){
        instrument.stopped = true
    }

    suspend fun stop(){
        Timber.d("closed chat connection")
        stopListeningForErrorFrames()
        connection?.close(reason = "ended")
        connection = null
        session = null
    }

    private fun headers() : Map<String, String> {
        return mapOf("Authorization" to "Bearer ${dependencies.authToken}")
    }

    interface StompStarter {
        suspend fun startStomp(connection: WebSocketConnection, instrument: ChatKrossbowInstrumentation, headers: Map<String, String>): StompSession
    }

}
