// Stand-in for the Zhuinden live-event library (com.zhuinden:live-event), not the library:
// written from the app's callers, with only the members they use.
package com.zhuinden.liveevent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zhuinden.eventemitter.EventSource

/**
 * Listens to [eventSource] while [lifecycleOwner] is started, so events reach [observer] only
 * then; events emitted meanwhile wait in the emitter until the owner starts again. Ends with the
 * owner's destruction.
 */
class LiveEvent<T>(
    private val eventSource: EventSource<T>,
    lifecycleOwner: LifecycleOwner,
    private val observer: EventSource.EventObserver<T>,
) {
    private var token: EventSource.NotificationToken? = null

    private val lifecycleObserver: LifecycleEventObserver = LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_START -> if (token == null) token = eventSource.startListening(observer)
            Lifecycle.Event.ON_STOP -> stop()
            Lifecycle.Event.ON_DESTROY -> {
                stop()
                source.lifecycle.removeObserver(this.lifecycleObserver)
            }
            else -> Unit
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    private fun stop() {
        token?.stopListening()
        token = null
    }
}
