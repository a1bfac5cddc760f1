// Stand-in for the Zhuinden event-emitter library (com.zhuinden:event-emitter), not the library:
// written from the app's callers, with only the members they use.
package com.zhuinden.eventemitter

/**
 * A source of one-off events. Events reach the observers that listen; while nobody listens they
 * wait in the emitter and go to the next observer that starts listening.
 */
interface EventSource<T> {
    fun interface EventObserver<T> {
        fun onEventReceived(event: T)
    }

    /** Ends the listening that [startListening] began. */
    fun interface NotificationToken {
        fun stopListening()
    }

    fun startListening(observer: EventObserver<T>): NotificationToken
}
