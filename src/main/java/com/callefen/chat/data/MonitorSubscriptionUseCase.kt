/*
 * Turns the realtime API's nullable Boolean connection stream into a SubscriptionState flow.
 * subscribedFlow only changes while monitor() is being collected. Each non-null value, together
 * with the state already published, picks the next state. A true after a lost connection publishes
 * Resubscribed and switches to Subscribed five seconds later, unless a false cancels that switch
 * first.
 */
package com.callefen.chat.data

import com.callefen.chat.chatui.ChatViewModel.SubscriptionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlinx.coroutines.currentCoroutineContext

class MonitorSubscriptionUseCase(
    private val realtimeApi: ChatRealtimeApi
) {
    /**
     * Starts as a Job with no work attached, so cancel() does no harm before any delayed switch
     * exists.
     */
    private var reconnectJob: Job = Job()
    private val publishSubscriptionState = MutableStateFlow(SubscriptionState.Initial)
    val subscribedFlow: StateFlow<SubscriptionState>

    init {
        subscribedFlow = publishSubscriptionState
    }

    suspend fun monitor() = realtimeApi.subscribedFlow.filter { it != null }.collect {
        if (it != null) {
            val connected = it
            // True only when a connection comes back: state Unsubscribed with input true gives
            // true, while state Initial or Subscribed with input true goes to the else branch.
            val disconnected =
                publishSubscriptionState.value != SubscriptionState.Subscribed && publishSubscriptionState.value != SubscriptionState.Initial && connected
            when {
                !connected -> {
                    Timber.d("subscribed monitor not subscribed current ${publishSubscriptionState.value}")
                    reconnectJob.cancel()
                    publishSubscriptionState.value = SubscriptionState.Initial
                    publishSubscriptionState.value = SubscriptionState.Unsubscribed
                }
                disconnected -> {
                    Timber.d("subscribed monitor was disconnected")
                    // Report the resubscription, then switch back to Subscribed after 5 seconds
                    publishSubscriptionState.value = SubscriptionState.Resubscribed
                    // Launched as a child of the collecting coroutine, so cancelling monitoring
                    // also drops the pending switch.
                    reconnectJob = CoroutineScope(currentCoroutineContext()).launch {
                        delay(5000)
                        publishSubscriptionState.value = SubscriptionState.Subscribed
                    }
                }
                else -> {
                    Timber.d("subscribed monitor otherwise subscribed")
                    publishSubscriptionState.value = SubscriptionState.Initial
                    publishSubscriptionState.value = SubscriptionState.Subscribed
                }
            }
        }
    }
}
