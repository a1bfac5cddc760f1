/*
 * Connects the home data source's reload method to an application event handler that runs on the
 * IO dispatcher. The single injected instance starts listening as soon as it is constructed.
 */
package com.callefen.home.repository

import com.callefen.common.util.CoroutineModule
import com.callefen.common.util.system.ApplicationEventHandler
import com.callefen.common.util.system.ApplicationEventPublisher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Trigger a home reload when a "home" event is sent
 */
@Singleton
class ReloadHomeOnResumeUseCase @Inject constructor(
    @CoroutineModule.IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    applicationEventPublisher: ApplicationEventPublisher,
    private val homeRepository: HomeDataSource
) {
    private val eventHandler = ApplicationEventHandler(ioDispatcher, applicationEventPublisher, homeRepository::homeReload)

    init {
        // The init block runs after eventHandler is assigned above. If the property were declared
        // below this block, eventHandler would still be null here.
        eventHandler.listen("home")
    }
}
