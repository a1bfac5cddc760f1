/*
 * A singleton broadcasts ApplicationEvent values through a shared flow. Publishing never suspends,
 * and a replay of one means a late subscriber still gets the latest event.
 */
package com.callefen.common.util.system

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Publish events to an observer. See [ApplicationEvent]
 */
@Singleton
class ApplicationEventPublisher @Inject constructor() {
    private val publisher = MutableSharedFlow<ApplicationEvent>(replay = 1, extraBufferCapacity = 1)
    val events: SharedFlow<ApplicationEvent> = publisher.asSharedFlow()

    fun publish(event: ApplicationEvent) {
        publisher.tryEmit(event)
    }
}
