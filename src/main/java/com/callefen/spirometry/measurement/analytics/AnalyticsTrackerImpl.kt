/*
 * Broadcasts published events through one shared flow to every current collector, keeping no
 * history for subscribers who join late.
 */
package com.callefen.spirometry.measurement.analytics

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class AnalyticsTrackerImpl : AnalyticsTracker {

    private val eventFlow = MutableSharedFlow<AnalyticsEvent>(extraBufferCapacity = 3)

    override fun subscribeToEvents(): Flow<AnalyticsEvent> {
        return eventFlow.asSharedFlow()
    }

    override fun publishEvent(event: AnalyticsEvent) {
        // The result is ignored: if the buffer is full, the event is dropped without suspending.
        eventFlow.tryEmit(event)
    }
}
