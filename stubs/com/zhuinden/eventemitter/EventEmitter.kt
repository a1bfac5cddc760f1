// Stand-in for the Zhuinden event-emitter library (com.zhuinden:event-emitter), not the library:
// written from the app's callers, with only the members they use.
package com.zhuinden.eventemitter

/**
 * Emits one-off events on the main thread. Each event goes to every observer listening at the
 * time; with no observer it is queued and handed to the next one that starts listening.
 */
class EventEmitter<T> : EventSource<T> {
    private val observers = mutableListOf<EventSource.EventObserver<T>>()
    private val queued = ArrayDeque<T>()

    fun emit(event: T) {
        if (observers.isEmpty()) {
            queued.addLast(event)
            return
        }
        observers.toList().forEach { it.onEventReceived(event) }
    }

    override fun startListening(observer: EventSource.EventObserver<T>): EventSource.NotificationToken {
        observers.add(observer)
        while (queued.isNotEmpty() && observers.contains(observer)) {
            observer.onEventReceived(queued.removeFirst())
        }
        return EventSource.NotificationToken { observers.remove(observer) }
    }
}
