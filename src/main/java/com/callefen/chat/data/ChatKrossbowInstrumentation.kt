/*
 * Logs STOMP and websocket traffic seen by a Krossbow client, counts heartbeat frames, and passes
 * connection failures to onFailDo unless the stopped flag is set. onWebSocketFrameReceived keeps
 * the heartbeat state: a heartbeat updates it and calls onReceivedHeartbeat, and any other frame
 * resets the count.
 */
package com.callefen.chat.data

import org.hildan.krossbow.stomp.MissingHeartBeatException
import org.hildan.krossbow.stomp.StompErrorFrameReceived
import org.hildan.krossbow.stomp.WebSocketClosedUnexpectedly
import org.hildan.krossbow.stomp.frame.StompFrame
import org.hildan.krossbow.stomp.instrumentation.KrossbowInstrumentation
import org.hildan.krossbow.websocket.WebSocketException
import org.hildan.krossbow.websocket.WebSocketFrame

import timber.log.Timber

class ChatKrossbowInstrumentation(
    private val onFailDo: suspend (Throwable) -> Unit = { _ -> },
    private val onReceivedHeartbeat: () -> Unit = { }
) : KrossbowInstrumentation {
    // Goes up by one per heartbeat and is reset to zero by any non-heartbeat frame.
    private var numHeartBeatsSinceLastMessage = 0
    // Public and mutable: while true, failures are still logged, but onFailDo is not called.
    var stopped = false
    // Starts at construction time, so before the first heartbeat it holds the creation time.
    private var lastHeartBeatReceived = System.currentTimeMillis()

    private suspend fun sendErrorIfNotStopped(exception: Throwable) {
        if (stopped) {
            Timber.d("stopped")
            return
        }
        onFailDo(exception)
    }

    override suspend fun onWebSocketClosed(cause: Throwable?) {
        // A null cause is a normal close, so nothing is logged or reported.
        if (cause != null) {
            // Only these four exception types reach onFailDo; any other cause is only logged with
            // its stack trace.
            when (cause) {
                is MissingHeartBeatException -> {
                    Timber.tag(TAG).w("Chat heartbeat missed")
                    sendErrorIfNotStopped(cause)
                }

                is StompErrorFrameReceived -> {
                    Timber.tag(TAG).w("Chat StompErrorFrameReceived stopped = $stopped")
                    sendErrorIfNotStopped(cause)
                }

                is WebSocketClosedUnexpectedly -> {
                    Timber.tag(TAG).w("WebSocketClosedUnexpectedly")
                    sendErrorIfNotStopped(cause)
                }

                is WebSocketException -> {
                    Timber.tag(TAG).w("WebSocketException")
                    sendErrorIfNotStopped(cause)
                }

                else -> Timber.tag(TAG).w(cause, "unknown socket error")
            }
        }
    }

    override suspend fun onStompFrameSent(frame: StompFrame) {
        super.onStompFrameSent(frame)
        Timber.tag(TAG).d("send $frame")
    }

    override suspend fun onWebSocketClientError(exception: Throwable) {
        super.onWebSocketClientError(exception)
        Timber.tag(TAG).w("error onWebSocketClientError ")
    }

    override suspend fun onWebSocketFrameReceived(frame: WebSocketFrame) {
        super.onWebSocketFrameReceived(frame)
        // Only text frames can be heartbeats; binary frames always take the else branch.
        val isText = frame is WebSocketFrame.Text
        val logLine =
            when {
                // text frames of at most one character are heartbeats
                isText && (frame as WebSocketFrame.Text).text.length <= 1 -> {
                    lastHeartBeatReceived = System.currentTimeMillis()
                    ++numHeartBeatsSinceLastMessage
                    onReceivedHeartbeat()
                    "received heartbeat $numHeartBeatsSinceLastMessage"
                }

                else -> {
                    val frameStr = (frame as? WebSocketFrame.Text)?.text ?: ""
                    // This reset runs before the log line is built, so the logged numHeartBeats is
                    // always 0.
                    numHeartBeatsSinceLastMessage = 0
                    "received ${frame} " +
                            " isText=${isText}" +
                            " frame=${frameStr}" +
                            " lastHeartBeat=${lastHeartBeatReceived / 1000}s" +
                            " numHeartBeats=${numHeartBeatsSinceLastMessage}"
                }
            }
        Timber.tag(TAG).v(logLine)
    }

    override suspend fun onFrameDecoded(originalFrame: WebSocketFrame, decodedFrame: StompFrame) {
        super.onFrameDecoded(originalFrame, decodedFrame)
    }

    companion object {
        private const val TAG = "@@stompChat"
    }
}
