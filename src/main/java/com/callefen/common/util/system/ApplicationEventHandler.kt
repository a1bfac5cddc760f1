/*
 * Reruns a supplied suspend function on an IO-dispatcher scope each time the publisher emits
 * RETURN_TO_FOREGROUND_LOGGED_IN. Each matching event launches a separate run.
 */
package com.callefen.common.util.system

import com.callefen.common.util.CoroutineModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Handle events broadcast by [ApplicationEventPublisher]
 * and rerun some function.
 *
 * Call [listen] to listen for [ApplicationEvent.RETURN_TO_FOREGROUND_LOGGED_IN]
 * and rerun the function passed in the constructor.
 */
class ApplicationEventHandler(@CoroutineModule.IoDispatcher private val ioDispatcher: CoroutineDispatcher,
                              private val applicationEventPublisher: ApplicationEventPublisher,
                              private val handle: suspend () -> Unit){
    private val scope = CoroutineScope(ioDispatcher)

    /**
     * Each call starts another collector, so two calls run handle twice per event; because the
     * publisher replays one event, a new listener may fire at once.
     */
    fun listen(name: String = "") {
        scope.launch {
            applicationEventPublisher.events.collect {
                if (it == ApplicationEvent.RETURN_TO_FOREGROUND_LOGGED_IN) {
                    recheck(name)
                }
            }

        }
    }

    private fun recheck(name: String){
        // The separate launch keeps the collector free while handle runs. The catch stops a
        // failure from cancelling the shared scope and with it the collector.
        scope.launch {
            Timber.d("run $name on resume")
            try {
                handle()
            }catch (e: Exception){
                Timber.e(e, "Failed to run $name")
            }
        }
    }

}
