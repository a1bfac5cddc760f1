/*
 * Sends chat commands over a STOMP session as request and reply. The JSON payload travels in a
 * header of a subscription, and the first frame received on that subscription is parsed as the
 * reply. sendMessage and markRead serialize their entity with Gson and pass it to sendTo. sendTo
 * waits up to thirty seconds and turns an error in the reply into ChatRealtimeResponseException.
 */
package com.callefen.chat.data

import com.google.gson.Gson
import com.callefen.chat.data.entity.RealtimeResponseEntity
import com.callefen.chat.data.entity.RealtimeSendMessageCommandEntity
import com.callefen.chat.model.ReadMessagesEntity

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

import org.hildan.krossbow.stomp.StompSession
import org.hildan.krossbow.stomp.frame.StompFrame
import org.hildan.krossbow.stomp.headers.StompSubscribeHeaders

import timber.log.Timber

object ChatCommandSender {
    private const val sendMessageDestination = "/app/v3/sendInboundAppMessage"
    private const val commandDestination = "/app/v3/sendCommand"

    private val commandTimeout = 30.seconds

    private suspend fun sendTo(
        gson: Gson,
        session: StompSession,
        destination: String,
        payload: String
    ): RealtimeResponseEntity {
        Timber.d("sendTo $payload to $destination")
        // withTimeout throws TimeoutCancellationException if no reply arrives within
        // commandTimeout.
        val response = withTimeout(commandTimeout) {
            session.request(gson, destination, payload)
        }
        // A reply with a non-null error becomes an exception, so callers return normally only when
        // error is null.
        response.error?.let {
            val message = it.message.let { m ->
                Timber.e("error sending message $m")
                m
            }
            throw ChatRealtimeResponseException(message)
        }
        Timber.d("success")
        return response
    }

    /**
     * Carries the error message from the reply.
     */
    class ChatRealtimeResponseException(message: String) : Exception(message)

    suspend fun sendMessage(gson: Gson, session: StompSession, text: String) {
        val dto =
            gson.toJson(RealtimeSendMessageCommandEntity(text))
        sendTo(gson, session, sendMessageDestination, dto)
        Timber.d("message sent")
    }

    suspend fun markRead(gson: Gson, session: StompSession, since: String) {
        val dto = gson.toJson(ReadMessagesEntity(since))
        sendTo(gson, session, commandDestination, dto)
        Timber.d("marked as read over stomp complete")
    }

    /**
     * This will send a request to the subscription and suspends until the result is received.
     */
    private suspend fun StompSession.request(
        gson: Gson,
        destination: String,
        payload: String
    ): RealtimeResponseEntity {
        // request/response with a STOMP header
        val headers = StompSubscribeHeaders(
            destination,
            customHeaders = mapOf(
                "payload" to payload
            )
        )
        // first() suspends until one frame arrives and then stops collecting, so each request uses
        // its own short-lived subscription.
        val response = subscribe(headers).first()
        Timber.d("message received")
        return gson.fromJson(
            (response as StompFrame.Message).bodyAsText,
            RealtimeResponseEntity::class.java
        )
    }
}
