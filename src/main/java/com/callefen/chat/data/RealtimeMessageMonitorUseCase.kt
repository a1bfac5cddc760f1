/*
 * Runs a chat session over ChatRealtimeApi. setup() starts one job that drives the subscription
 * monitor and stores each incoming message in ChatDataSource. stop() cancels that job and shuts
 * the connection down. A second setup() call cancels the job the first call started.
 */
package com.callefen.chat.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlinx.coroutines.currentCoroutineContext

class RealtimeMessageMonitorUseCase (
    dispatcher: CoroutineDispatcher,
    private val realtimeApi: ChatRealtimeApi,
    private val chatDataSource: ChatDataSource,
) {

    private val closeScope = CoroutineScope(dispatcher)
    private var chatRealtimeMonitoringJob: Job? = null
    private val monitor = MonitorSubscriptionUseCase(realtimeApi)

    val subscribedFlow get() = monitor.subscribedFlow

    @Throws(ChatCommandSender.ChatRealtimeResponseException::class)
    suspend fun send(message: String) {
        realtimeApi.sendMessage(message)
    }

    fun stop() {
        Timber.d("chat stop")
        chatRealtimeMonitoringJob?.cancel()
        // Runs on the scope built from the constructor dispatcher, so shutdown goes on after the
        // monitoring job is cancelled, and the caller need not suspend.
        closeScope.launch {
            realtimeApi.stop()
            Timber.d("chat connection stop complete")
        }
    }

    fun setup(scope: CoroutineScope) {
            chatRealtimeMonitoringJob?.cancel()
            chatRealtimeMonitoringJob = scope.launch {
            // A child of the monitoring job, so cancelling chatRealtimeMonitoringJob also ends
            // monitor().
            CoroutineScope(currentCoroutineContext()).launch {
                monitor.monitor()
            }
            realtimeApi.observeMessages.collect { message ->
                Timber.d("received message $message")
                chatDataSource.addMessage(message)
            }
        }
    }

    fun ensureConnected() {
        realtimeApi.startIfNotConnected()
    }
}
